package app.main.core.ui.util

import androidx.fragment.app.Fragment
import app.ui.util.FragmentListenerLookup

/** Another name of FragmentListenerLookup.findFragmentListener. */
fun <T> findFragmentListener(fragment: Fragment, listenerClass: Class<T>): T? =
    FragmentListenerLookup.findFragmentListener(fragment, listenerClass)

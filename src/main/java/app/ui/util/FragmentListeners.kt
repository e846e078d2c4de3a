package app.ui.util

import androidx.fragment.app.Fragment

/** The fragment's listener as FragmentListenerLookup finds it: its parent first, then its activity. */
fun <T> Fragment.findFragmentListener(listenerClass: Class<T>): T? =
    FragmentListenerLookup.findFragmentListener(this, listenerClass)

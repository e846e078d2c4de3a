package io.lorsalin.timeflipapp_v2.presentation.util

import androidx.fragment.app.Fragment
import app.ui.util.FragmentListenerLookup

/** The fragment's listener as FragmentListenerLookup finds it: its parent first, then its activity. */
fun <T> Fragment.findFragmentListener(listenerClass: Class<T>): T? =
    FragmentListenerLookup.findFragmentListener(this, listenerClass)

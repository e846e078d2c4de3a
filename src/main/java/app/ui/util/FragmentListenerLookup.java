/*
 * Finds the object a fragment should report to: the parent fragment if it is an instance of the
 * requested type, otherwise the hosting activity if it is one, otherwise null.
 */
package app.ui.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListenerLookup {
    public static final <T> T findFragmentListener(Fragment fragment, Class<T> listenerClass) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(listenerClass, "listenerClass");
        Fragment parent = fragment.getParentFragment();
        FragmentActivity activity = fragment.getActivity();
        // The parent is checked first, so it wins even when the activity also matches. isInstance
        // is false for null, so a top-level or detached fragment falls through without error.
        if (listenerClass.isInstance(parent)) {
            return listenerClass.cast(parent);
        } else {
            return listenerClass.isInstance(activity) ? listenerClass.cast(activity) : null;
        }
    }
}

package v.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Adds access to an OnBackPressedDispatcher on top of what LifecycleOwner requires.
 */
public interface c extends LifecycleOwner {
    OnBackPressedDispatcher i();
}

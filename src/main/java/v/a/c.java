package v.a;

import androidx.activity.OnBackPressedDispatcher;

import v.p.m;

/**
 * Adds access to an OnBackPressedDispatcher on top of what m requires.
 */
public interface c extends m {
    OnBackPressedDispatcher i();
}

/*
 * Callback for scroll movement that receives the vertical change before the horizontal one.
 */
package app.ui.util;

public interface ScrollListener {
    void onScrolled(int dy, int dx);
}

/*
 * Interface that reports a selected colour given as a string.
 */
package app.task.callback;

public interface ColorCallback {
    void onColorSelected(String color);
}

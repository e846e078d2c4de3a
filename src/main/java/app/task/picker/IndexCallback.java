/*
 * Single-method listener that receives one selected integer index.
 */
package app.task.picker;

public interface IndexCallback {
    void onIndexSelected(int i);
}

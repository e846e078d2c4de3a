/*
 * Callback that receives one selected int value.
 */
package app.cache.viewmodel;

public interface ValueSelectedListener {
    void onValueSelected(int value);
}

/*
 * Callbacks for a picker reporting a chosen position or being dismissed.
 */
package app.report.picker;

public interface PickerListener {

    void onPositionSelected(int newPosition);

    void onDismiss();
}

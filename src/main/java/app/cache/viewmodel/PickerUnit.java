/*
 * Chooses which wheel, hours or minutes, a picker method answers for.
 */
package app.cache.viewmodel;

public enum PickerUnit {
    Minutes,
    Hours
}

package app.report2;

import java.util.Comparator;

import app.ble2.AppUtils;
import o.j_2;

// Orders pairs by their Float values, largest first.
public final class DescendingFloatComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // Passing b first reverses the natural ordering.
        return AppUtils.compareValues((Float) ((j_2) b).g, (Float) ((j_2) a).g);
    }

}

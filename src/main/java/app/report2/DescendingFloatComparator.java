package app.report2;

import java.util.Comparator;

import app.ble2.AppUtils;
import kotlin.Pair;

// Orders pairs by their Float values, largest first.
public final class DescendingFloatComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // Passing b first reverses the natural ordering.
        return AppUtils.compareValues((Float) ((Pair) b).getSecond(), (Float) ((Pair) a).getSecond());
    }

}

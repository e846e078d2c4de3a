/*
 * Abstract base class that holds a DataSetObservable and an optional DataSetObserver. Subclasses
 * must implement a, c, f and g, while every other method by default does nothing or returns -1 or
 * null.
 */
package v.a0.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a {
    public DataSetObserver b_4;
    /**
     * Created once per instance and never reassigned, unlike b_4, which starts as null.
     */
    public final DataSetObservable a_4 = new DataSetObservable();

    public abstract void a(ViewGroup container, int position, Object object);

    public void b(ViewGroup container) {
    }

    public abstract int c();

    public int d(Object object) {
        return -1;
    }

    public CharSequence e(int position) {
        return null;
    }

    public abstract Object f(ViewGroup container, int position);

    public abstract boolean g(View view, Object object);

    public void h(Parcelable state, ClassLoader loader) {
    }

    public Parcelable i() {
        return null;
    }

    public void j(ViewGroup container, int position, Object item) {
    }

    public void k(ViewGroup container) {
    }
}

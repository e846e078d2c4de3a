package app.ble2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import app.repository.mapper.Mapper;
import io.lorsalin.timeflipapp_v2.data.model.DataModel;
import io.lorsalin.timeflipapp_v2.domain.models.DomainModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

/**
 * The helpers that the app's classes call statically: the Kotlin standard functions they were
 * compiled against, and the app's own helpers for the cube and the screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // Kotlin standard functions

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> List<T> asList(T[] items) {
        return Arrays.asList(items);
    }

    public static List<Byte> slice(byte[] bytes, IntRange indices) {
        return ArraysKt.slice(bytes, indices);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    public static <T> Lazy<T> lazyInject(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    // The app's collection and id helpers

    /** Maps each item of a data-layer list to its domain model, keeping the order. */
    public static <A extends DataModel, U extends DomainModel> List<U> mapList(Mapper<A, U> mapper, List<? extends A> items) {
        List<U> result = new ArrayList<>(items.size());
        for (A item : items) {
            result.add(mapper.map(item));
        }
        return result;
    }

    /** A new random positive id for a locally created row (an interval's primary key). */
    public static long newId() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    // The cube: command packets, replies and data as text

    /** Hex bytes of a packet for the log, for example "(0x) 09-32". */
    public static String dataToString(no.nordicsemi.android.ble.data.Data data) {
        return data == null ? "null" : data.toString();
    }

    public static no.nordicsemi.android.ble.data.Data toCommand(byte[] bytes) {
        return new no.nordicsemi.android.ble.data.Data(bytes);
    }

    public static no.nordicsemi.android.ble.data.Data commandPacket(byte code) {
        return new no.nordicsemi.android.ble.data.Data(new byte[]{code});
    }

    /**
     * The cube answers a command with [code, 2] when it applied it; any other answer fails with
     * the code it gave.
     */
    public static void verifyCommandResponse(byte[] reply, byte code, Function0<kotlin.Unit> ok,
            kotlin.jvm.functions.Function1<? super String, kotlin.Unit> fail) {
        if (reply != null && reply.length >= 2 && reply[0] == code && reply[1] == 2) {
            ok.invoke();
        } else {
            fail.invoke(reply == null || reply.length < 2 ? "none" : String.valueOf(reply[1]));
        }
    }

    // Screens: dialogs, messages and toolbars

    /**
     * Shows a message in a snackbar over the activity's content view (the screens' form).
     */
    public static void showMessage(android.app.Activity activity, String message) {
        app.ui.util.SnackbarHelper.instance.showMessage(activity.findViewById(android.R.id.content), message, null);
    }

    /** The activity as an AppCompatActivity, or null when it is none (or there is none). */
    public static androidx.appcompat.app.AppCompatActivity findActivity(android.app.Activity activity) {
        return activity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) activity : null;
    }

    /** showMessage with a string resource, in its default form: mask 2 leaves out the colour. */
    public static void showMessage(android.app.Activity activity, int message, Integer color, int mask) {
        io.lorsalin.timeflipapp_v2.extensions.ActivityExtensionsKt.showMessage(activity, message, (mask & 2) != 0 ? null : color);
    }

    /** The activity's content view, the parent of its layout. */
    public static android.view.View getContentView(android.app.Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Opens a system settings page; the app's own details page for APPLICATION_DETAILS_SETTINGS. */
    public static void openSettings(android.app.Activity activity, String action) {
        app.tracker.ScreenHelpersKt.openSystemSettings(activity, action);
    }

    /** showDialog with its default form: mask 32 leaves out the cancel callback, which back or a touch outside runs too. */
    public static void showDialog(android.app.Activity activity, int title, int message, int ok, int cancel,
                                  Function0<kotlin.Unit> onOk, Function0<kotlin.Unit> onCancel, int mask) {
        Function0<kotlin.Unit> cancelAction = (mask & 32) != 0 || onCancel == null ? () -> kotlin.Unit.INSTANCE : onCancel;
        androidx.appcompat.app.AlertDialog dialog = app.tracker.ScreenHelpersKt.createMessageDialog(activity, title, message, ok, cancel, onOk, cancelAction);
        dialog.setOnCancelListener(d -> cancelAction.invoke());
        dialog.show();
    }

    /** Dialog with one positive button that runs onOk. */
    public static androidx.appcompat.app.AlertDialog buildAlertDialog(android.app.Activity activity, int title, int message, int ok,
                                                                      Function0<kotlin.Unit> onOk) {
        return app.tracker.ScreenHelpersKt.createPositiveMessageDialog(activity, title, message, ok, onOk);
    }

    /** The fragment's toolbar as its activity's action bar; back runs the listener or the activity's back. */
    public static void setupToolbar(androidx.fragment.app.Fragment fragment, androidx.appcompat.widget.Toolbar toolbar,
                                    CharSequence title, boolean canBack, android.view.View.OnClickListener backListener) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) fragment.requireActivity();
        activity.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(title != null);
            actionBar.setDisplayHomeAsUpEnabled(canBack);
        }
        if (title != null) toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(backListener != null ? backListener : v -> activity.onBackPressed());
    }

    public static void setupToolbar(androidx.fragment.app.Fragment fragment, androidx.appcompat.widget.Toolbar toolbar,
                                    CharSequence title, boolean canBack) {
        setupToolbar(fragment, toolbar, title, canBack, null);
    }

    public static void setUpToolbar(androidx.fragment.app.Fragment fragment, androidx.appcompat.widget.Toolbar toolbar,
                                    CharSequence title, boolean canBack) {
        setupToolbar(fragment, toolbar, title, canBack, null);
    }
}

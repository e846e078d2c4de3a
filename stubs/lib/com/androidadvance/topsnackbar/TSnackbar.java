package com.androidadvance.topsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for TopSnackbar (com.androidadvance:topsnackbar), which no registry serves: a message
 * bar with an optional action, shown at the top of the screen's content and taken away after its
 * duration or when dismissed. Only the members the app calls.
 */
public final class TSnackbar {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup parent;
    private final SnackbarLayout view;
    private final int duration;
    private final Runnable hide = this::dismiss;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        this.view = new SnackbarLayout(parent);
        this.view.getMessageView().setText(text);
    }

    /** duration: -2 until dismissed, -1 short, 0 long, or milliseconds. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findParent(view), text, duration);
    }

    private static ViewGroup findParent(View view) {
        View found = view;
        while (view != null) {
            if (view.getId() == android.R.id.content && view instanceof FrameLayout) return (ViewGroup) view;
            found = view;
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return (ViewGroup) found;
    }

    public SnackbarLayout getView() {
        return view;
    }

    public TSnackbar setAction(CharSequence text, View.OnClickListener listener) {
        Button action = view.getActionView();
        if (TextUtils.isEmpty(text) || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(v -> {
                listener.onClick(v);
                dismiss();
            });
        }
        return this;
    }

    /**
     * Unlike TopSnackbar, which queues bars so that one shows at a time and slides each in and
     * out, this stub adds the bar at once with no animation, so several bars can be on screen
     * together.
     */
    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (duration != -2) HANDLER.postDelayed(hide, duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
    }

    public void dismiss() {
        HANDLER.removeCallbacks(hide);
        parent.removeView(view);
    }

    public boolean isShown() {
        return view.getParent() != null;
    }

    /** The bar: the message and the action button. */
    public static final class SnackbarLayout extends LinearLayout {
        private final TextView message;
        private final Button action;

        /**
         * The bar is a bare horizontal LinearLayout with no background or padding, unlike the
         * library's styled layout.
         */
        SnackbarLayout(ViewGroup parent) {
            super(parent.getContext());
            setOrientation(HORIZONTAL);
            message = new TextView(getContext());
            message.setId(com.google.android.material.R.id.snackbar_text);
            action = new Button(getContext());
            action.setId(com.google.android.material.R.id.snackbar_action);
            action.setVisibility(GONE);
            addView(message, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            addView(action);
        }

        public TextView getMessageView() {
            return message;
        }

        public Button getActionView() {
            return action;
        }
    }
}

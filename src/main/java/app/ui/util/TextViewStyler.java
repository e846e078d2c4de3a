/*
 * Builds a one-line label, cut off with an ellipsis at the end, from a task description and flags,
 * and turns placeholder characters into icons with ImageSpans. When offline, the first of two
 * leading characters becomes an attention icon. With a time, a single character just before the
 * closing parenthesis becomes a pomodoro icon, white or dark. getIcon scales each icon to the text
 * height, keeping its aspect ratio.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import io.lorsalin.timeflipapp_v2.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Styles text for display in a text view by adding additional icons for some of the properties of the tracking data
 */
public final class TextViewStyler {

    /**
     * A task's title in a report row: the same as setStyledText, under the name the report rows
     * call it by.
     */
    public static final void setTaskTitle(TextView textView, String description, String tag, boolean hasAmount, boolean hasTime, boolean isOffline, boolean whiteIcon) {
        setStyledText(textView, description, tag, hasAmount, hasTime, isOffline, whiteIcon);
    }

    public static final void setStyledText(TextView textView, String description, String tag, boolean hasAmount, boolean hasTime, boolean isOffline, boolean whiteIcon) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        String attentionPrefix = isOffline ? "  " : "";
        // The parentheses appear only when an amount or a time is present, so a plain description
        // gets neither.
        String amountParenthesis = !hasAmount && !hasTime ? "" : " (";
        String amount = hasAmount ? "$" : "";
        String amountTimeSpace = hasAmount && hasTime ? " " : "";
        String time = hasTime ? " " : "";
        String timeParenthesis = !hasAmount && !hasTime ? "" : ")";
        // A null tag adds nothing. A non-null tag gets a '#' and follows the closing parenthesis
        // with no space.
        String tagTag = tag != null ? '#' + tag : null;
        String tagText = tagTag != null ? tagTag : "";

        String fullText = attentionPrefix + description + amountParenthesis + amount + amountTimeSpace + time + timeParenthesis + tagText;

        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        if (isOffline) {
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "textView.context");
            Drawable drawable = getIcon(context, R.drawable.ic_attention_small, (int) textView.getTextSize());
            // The span covers index 0 only. 0 is ImageSpan's bottom alignment, and 34 is
            // SPAN_EXCLUSIVE_INCLUSIVE.
            spannable.setSpan(new ImageSpan(drawable, 0), 0, 1, 34);
        }

        if (hasTime) {
            // This counts back past the tag and the closing parenthesis. For description "Write",
            // tag "work", amount and time set, and not offline, the text is "Write ($  )#work":
            // length 16, so 16 - 5 - 2 = 9, the time placeholder. The count relies on the time
            // placeholder and ")" being one character each.
            int endIncl = fullText.length() - tagText.length() - 2;
            int endExcl = endIncl + 1;
            int iconDrawable = whiteIcon ? R.drawable.ic_pomodoro_white_small : R.drawable.ic_pomodoro_dark_small;
            Context ctx = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "textView.context");
            Drawable sp = getIcon(ctx, iconDrawable, (int) textView.getTextSize());
            spannable.setSpan(new ImageSpan(sp, 0), endIncl, endExcl, 34);
        }

        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    private static Drawable getIcon(Context context, int drawableResId, int height) {
        Drawable drawable = context.getDrawable(drawableResId);
        Intrinsics.checkNotNull(drawable);
        drawable.mutate();
        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeight = drawable.getIntrinsicHeight();
        // The multiplication happens before the integer division, so the aspect ratio is kept: a
        // 32 x 16 icon at a 42 px text height gets 32 * 42 / 16 = 84 px of width.
        int width = iconWidth * height / iconHeight;
        drawable.setBounds(0, 0, width, height);

        return drawable;
    }
}

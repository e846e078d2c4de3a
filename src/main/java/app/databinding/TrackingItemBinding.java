/*
 * Abstract binding base for a tracking item layout: the constructor keeps seven view fields that
 * point at five distinct views, and concrete subclasses implement the setters for nine string and
 * boolean variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TrackingItemBinding extends ViewDataBinding {

    public final ImageButton actionButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ProgressBar progressBar;
    public final ImageButton closeButton;
    /** closeButton and actionButton under the names the report screen reads (the include's share and calendar buttons) */
    public final ImageButton shareButton;
    /**
     * Holds the same object as actionButton, so a listener set through menuButton also acts on
     * actionButton.
     */
    public final ImageButton menuButton;
    /**
     * These nine variable fields are public, and nothing in this class writes them; each one has
     * an abstract setter below that a subclass implements.
     */
    public String timerText;
    public String dateText;
    public String durationText;
    public String taskName;
    public String colorName;
    public Boolean running;
    public String subtitle;
    public String label;
    public String note;

    public TrackingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout appbarLayout, ImageButton actionButton, LinearLayout collapsingToolbarLayout, TextView titleView, View durationDivider, View durationIcon, View durationText, LinearLayout footerLayout, LinearLayout infoLayout, TextView subtitleView, LinearLayout timeInfoLayout, ProgressBar progressBar, ImageButton closeButton, LinearLayout noteInfoLayout, LinearLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
        this.shareButton = closeButton;
        this.menuButton = actionButton;
    }

    /**
     * Subclasses decide how each value reaches the views; this class only declares the setters.
     */
    public abstract void setTimerText(String timerText);

    public abstract void setDateText(String dateText);

    public abstract void setDurationText(String durationText);

    public abstract void setTaskName(String taskName);

    public abstract void setColorName(String colorName);

    public abstract void setRunning(Boolean running);

    public abstract void setSubtitle(String subtitle);

    public abstract void setLabel(String label);

    public abstract void setNote(String note);
}

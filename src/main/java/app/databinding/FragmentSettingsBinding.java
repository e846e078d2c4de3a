/*
 * Binds the settings screen to a SettingsViewModel. A LiveData<User> fills the avatar, name and
 * auth-type line, and an ObservableBoolean drives the progress bar's visibility. Both are
 * registered in slots 0 and 1 during executeBindings, and onFieldChange turns their changes into
 * dirty bits that the next pass consumes. The three included layouts are separate bindings held by
 * the base. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward
 * to them, so the screen and its includes rebind together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.squareup.picasso.Picasso;

import app.settings.SettingsViewModel;
import app.ui.binding.TextViewExtensionsKt;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.domain.models.User;

/**
 * The binding of fragment_settings (the settings tab), on the data-binding library's real names.
 * SettingsBinding, the first commit's binding of this layout, reads the library under shrunk names
 * and writes Picasso's internals out on about 81 lines, so it stays out of the build (see pom.xml);
 * this class binds the same view model fields to the same views, as it does: the user's avatar
 * (loaded by Picasso, fitted and centre-cropped, when it has one), full name and auth-type line
 * (shown while the user has an auth type), and the progress bar (loading). Its three includes are
 * layout_settings_main (slot 6), layout_settings_integrations (7) and layout_settings_about (8).
 * Dirty bits: 0x1 user, 0x2 loading, 0x4 a new view model, 0x8 a full rebind.
 */
public class FragmentSettingsBinding extends SummaryBinding {

    /**
     * Sized to the eleven entries of the bindings array. Slot 1, the content layout, is the parent
     * whose includes fill slots 6 to 8.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1,
                new String[]{"layout_settings_main", "layout_settings_integrations", "layout_settings_about"},
                new int[]{6, 7, 8},
                new int[]{R.layout.layout_settings_main, R.layout.layout_settings_integrations, R.layout.layout_settings_about});
        // The logout button and the header guideline are found by their ids and placed in slots 9
        // and 10.
        sViewsWithIds.put(R.id.btn_logout, 9);
        sViewsWithIds.put(R.id.guide_header, 10);
    }

    /**
     * The constructor's invalidateAll replaces this -1 with 0x8 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;
    private final ConstraintLayout contentLayout;

    public FragmentSettingsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's order: logout button, header guideline, avatar, about, integrations, device
        // section, progress bar, auth-type line, full name.
        super(bindingComponent, root, 2,
                (ImageButton) bindings[9],
                (Guideline) bindings[10],
                (ImageView) bindings[2],
                (AboutBinding) bindings[8],
                (GuideBinding) bindings[7],
                (SettingsBase) bindings[6],
                (ProgressBar) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.logoImage.setTag(null);
        this.textViewInfo.setTag(null);
        this.stateIndicatorText.setTag(null);
        this.progressBar.setTag(null);
        // Links each include to this binding, whose executeBindings then runs their pending work
        // through executeBindingsOn.
        setContainedBinding(this.logoTitleText);
        setContainedBinding(this.timeTextLayout);
        setContainedBinding(this.controlLayoutLayoutCompat);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        logoTitleText.invalidateAll();
        timeTextLayout.invalidateAll();
        controlLayoutLayoutCompat.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include also counts, so a caller waiting on this binding also waits
        // on the three includes.
        return logoTitleText.hasPendingBindings() || timeTextLayout.hasPendingBindings()
                || controlLayoutLayoutCompat.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData observed in executeBindings needs a lifecycle owner. The same owner is passed
        // to each include so their bindings observe for as long as this screen does.
        super.setLifecycleOwner(lifecycleOwner);
        logoTitleText.setLifecycleOwner(lifecycleOwner);
        timeTextLayout.setLifecycleOwner(lifecycleOwner);
        controlLayoutLayoutCompat.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes from slot 0 (user) or slot 1 (loading) set a bit. The slot is
        // the bit, so a loading change sets 0x2.
        if (fieldId != BR._all || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = mViewModel;
        String avatar = null;
        String fullName = null;
        boolean hasAuthType = false;
        boolean loading = false;
        // 0xd is user, new view model or full rebind. A loading change alone (0x2) matches 0xe but
        // not 0xd, so only the progress bar is touched.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<User> user = viewModel != null ? viewModel.user : null;
            updateLiveDataRegistration(0, user);
            User value = user != null ? user.getValue() : null;
            // While the user is null the name is cleared and the auth-type line hidden, because
            // the defaults above stay in place.
            if (value != null) {
                avatar = value.getAvatar();
                fullName = value.getFullName();
                hasAuthType = value.getAuthType() != null;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableBoolean progress = viewModel != null ? viewModel.loading : null;
            updateRegistration(1, progress);
            loading = progress != null && progress.get();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full rebind, since the outline clip does not depend on any field.
            this.logoImage.setClipToOutline(true);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null or blank avatar skips the load, so the image view keeps whatever it showed
            // before.
            if (avatar != null && !avatar.trim().isEmpty()) {
                Picasso.get().load(avatar).fit().centerCrop().into(this.logoImage);
            }
            TextViewExtensionsKt.bindVisibility(this.stateIndicatorText, hasAuthType);
            TextViewBindingAdapter.setText(this.textViewInfo, fullName);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewExtensionsKt.bindVisibility(this.progressBar, loading);
        }
        // Runs after this binding's own views, so each include applies its pending bindings in the
        // same pass.
        executeBindingsOn(logoTitleText);
        executeBindingsOn(timeTextLayout);
        executeBindingsOn(controlLayoutLayoutCompat);
    }
}

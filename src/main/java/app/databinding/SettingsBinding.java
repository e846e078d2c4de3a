/*
 * Binds a settings screen to a SettingsViewModel: avatar, full name, auth-type and ics visibility
 * come from the user LiveData, a progress bar from the loading observable, and three included
 * layouts sit inside the content layout. Each change handler reached through u ORs one bit into
 * mDirtyFlags (local id n sets 1 << n). setViewModel adds 0x20 and o resets to 0x40. g takes and
 * clears the flags, then redoes only the view groups whose masks intersect them. o, n and B also
 * forward to the three included bindings.
 */
package app.databinding;

import android.content.Context;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.squareup.picasso.PicassoProvider;

import app.settings.SettingsViewModel;
import app.ui.binding.CardExtensionsKt;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.domain.models.AuthType;
import io.lorsalin.timeflipapp_v2.domain.models.User;

import java.util.Objects;

public class SettingsBinding extends SummaryBinding {

    public static final ViewDataBinding.f INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Eleven slots in all: container at 0, content layout at 1, bound views 2 to 5, the
        // includes at 6, 7 and 8 (paired below with their names and layout resources), and the two
        // ids below at 9 and 10.
        INCLUDES = new ViewDataBinding.f(11);
        INCLUDES.a(1, new String[]{"layout_settings_main", "layout_settings_integrations", "layout_settings_about"}, new int[]{6, 7, 8}, new int[]{R.layout.layout_settings_main, R.layout.layout_settings_integrations, R.layout.layout_settings_about});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.btn_logout, 9);
        VIEWS_WITH_IDS.put(R.id.guide_header, 10);
    }

    public final FrameLayout containerLayout;
    public final ConstraintLayout contentLayout;
    public long mDirtyFlags;

    public SettingsBinding(v.k.e component, View view) {
        this(component, view, ViewDataBinding.t(component, view, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private SettingsBinding(v.k.e component, View view, Object[] bindings) {
        // Slots feed the superclass in this order: 9 logout button, 10 header guideline, 2 avatar,
        // 8, 7 and 6 includes, 5 progress bar, 4 and 3 texts. The 5 matches the five local field
        // ids that u handles.
        super(component, view, 5, (ImageButton) bindings[9], (Guideline) bindings[10], (ImageView) bindings[2], (AboutBinding) bindings[8], (GuideBinding) bindings[7], (SettingsBase) bindings[6], (ProgressBar) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        // -1 sets every bit only until the o call at the end replaces it with 0x40, so the first g
        // runs every block.
        this.mDirtyFlags = -1L;
        this.avatarImage.setTag(null);
        // included layouts point back to this binding
        ViewDataBinding binding = this.aboutLayout;
        if (binding != null) {
            binding.q = this;
        }
        ViewDataBinding binding1 = this.integrationsLayout;
        if (binding1 != null) {
            binding1.q = this;
        }
        ViewDataBinding binding2 = this.mainLayout;
        if (binding2 != null) {
            binding2.q = this;
        }
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.authTypeText.setTag(null);
        this.fullNameText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        o();
    }

    @Override
    public void g() {
        long mDirtyFlags;
        // The flags are snapshotted and cleared under the lock, so a change arriving while g runs
        // sets its bit again for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SettingsViewModel viewModel = this.viewModel;
        String avatar = null;
        String fullName = null;
        boolean hasIcs = false;
        boolean hasAuthType = false;
        boolean loading = false;
        // 0x74 is the union of the two masks below: 0x64 (first pass 0x40, view model 0x20, user
        // 0x4) and 0x70 (0x40, 0x20, loading 0x10).
        if ((mDirtyFlags & 0x74L) != 0L) {
            if ((mDirtyFlags & 0x64L) != 0L) {
                LiveData<User> liveData = viewModel != null ? viewModel.user : null;
                // The id 2 passed here is the same id that u routes to onChangeViewModelUser,
                // which sets 0x4.
                this.C(2, liveData);
                User data = liveData != null ? liveData.d() : null;
                AuthType authType = null;
                String ics = null;
                // With no view model or no user, all four values stay null, so both visibility
                // flags end false and the name text is set to null.
                if (data != null) {
                    avatar = data.getAvatar();
                    authType = data.getAuthType();
                    ics = data.getIcs();
                    fullName = data.getFullName();
                }
                hasAuthType = authType != null;
                hasIcs = ics != null;
            }
            if ((mDirtyFlags & 0x70L) != 0L) {
                v.k.i loadingObservable = viewModel != null ? viewModel.loading : null;
                // Id 4 pairs with onChangeViewModelLoading and bit 0x10.
                this.D(4, loadingObservable);
                if (loadingObservable != null) {
                    loading = loadingObservable.g;
                }
            }
        }
        // Only a pass after o carries 0x40, so outline clipping is set then and not on every user
        // change.
        if ((mDirtyFlags & 0x40L) != 0L) {
            ImageView view = this.avatarImage;
            o.x.c.k.e(view, "imageView");
            view.setClipToOutline(true);
        }
        // Example: a user update alone leaves 0x4, which hits this block (0x4 & 0x64 is non-zero)
        // but not the loading one (0x4 & 0x70 is 0).
        if ((mDirtyFlags & 0x64L) != 0L) {
            ImageView imageView = this.avatarImage;
            o.x.c.k.e(imageView, "imageView");
            // A null or empty avatar skips image loading entirely; the image view is not touched
            // on that pass.
            if (!(avatar == null || avatar.length() == 0)) {
                // lazily create the shared image loader
                if (w.l.a.t.p == null) {
                    synchronized (w.l.a.t.class) {
                        if (w.l.a.t.p == null) {
                            Context providerContext = PicassoProvider.f;
                            // Fails with IllegalStateException while PicassoProvider's static
                            // context is still null.
                            if (providerContext == null) {
                                throw new IllegalStateException("context == null");
                            }
                            // Every part of the shared instance is built from the application
                            // context, not from the context of this view.
                            Context applicationContext = providerContext.getApplicationContext();
                            w.l.a.s_2 downloader = new w.l.a.s_2(applicationContext);
                            w.l.a.n cache = new w.l.a.n(applicationContext);
                            w.l.a.v_2 executor = new w.l.a.v_2();
                            w.l.a.t.f transformer = w.l.a.t.f.a;
                            w.l.a.a0_2 stats = new w.l.a.a0_2(cache);
                            w.l.a.i dispatcher = new w.l.a.i(applicationContext, executor, w.l.a.t.o, downloader, cache, stats);
                            w.l.a.t.p = new w.l.a.t(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                        }
                    }
                }
                w.l.a.t picasso = w.l.a.t.p;
                Objects.requireNonNull(picasso);
                w.l.a.x_2 request;
                if (avatar == null) {
                    request = new w.l.a.x_2(picasso, null, 0);
                } else {
                    // A whitespace-only path such as "  " passes the empty check above (length 2)
                    // but trims to nothing and throws IllegalArgumentException here.
                    if (avatar.trim().length() == 0) {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                    request = new w.l.a.x_2(picasso, Uri.parse(avatar), 0);
                }
                request.c = true;
                w.l.a.w_2.b builder = request.b;
                builder.e = true;
                builder.f = 17;
                request.a(imageView, null);
            }
            // Visibility follows presence only: any non-null ics, even an empty string, shows the
            // ics view, and any non-null auth type shows authTypeText.
            CardExtensionsKt.bindVisibility(this.integrationsLayout.icsView, hasIcs);
            CardExtensionsKt.bindVisibility(this.authTypeText, hasAuthType);
            v.h.b.d.I(this.fullNameText, fullName);
        }
        // Bit 0x10 alone, meaning loading changed, refreshes just the progress bar.
        if ((mDirtyFlags & 0x70L) != 0L) {
            CardExtensionsKt.bindVisibility(this.progressBar, loading);
        }
        // The three included bindings get their i call on every pass, whatever bits were set.
        this.mainLayout.i();
        this.integrationsLayout.i();
        this.aboutLayout.i();
    }

    @Override
    public void o() {
        synchronized (this) {
            // 64 is 0x40, the first-pass bit that every block in g tests. The includes are reset
            // next, before z.
            this.mDirtyFlags = 64;
        }
        this.mainLayout.o();
        this.integrationsLayout.o();
        this.aboutLayout.o();
        z();
    }

    @Override
    public boolean n() {
        // Pending if this binding has dirty bits. Otherwise the result is true as soon as one
        // include, checked in the order main, integrations, about, reports pending.
        boolean flag = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                flag = true;
            }
        }
        if (!flag) {
            if (this.mainLayout.n()) {
                return true;
            }
            if (this.integrationsLayout.n()) {
                return true;
            }
            return this.aboutLayout.n();
        }
        return true;
    }

    @Override
    public void B(v.p.m lifecycleOwner) {
        // The same lifecycle owner goes to this binding's superclass and then to each include.
        super.B(lifecycleOwner);
        this.mainLayout.B(lifecycleOwner);
        this.integrationsLayout.B(lifecycleOwner);
        this.aboutLayout.B(lifecycleOwner);
    }

    @Override
    public boolean u(int localFieldID, Object object, int fieldId) {
        // Cases 2 and 4 match the ids passed to C and D in g. Each case sets bit 1 << id; unknown
        // ids return false.
        switch (localFieldID) {
            case 0:
                return onChangeViewModelAppSettings((SettingsBase) object, fieldId);
            case 1:
                return onChangeViewModelNotificationDialogSettings((GuideBinding) object, fieldId);
            case 2:
                return onChangeViewModelUser((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelTfGuideDialogSettings((AboutBinding) object, fieldId);
            case 4:
                return onChangeViewModelLoading((v.k.i) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelAppSettings(SettingsBase binding, int fieldId) {
        // Only field id 0 marks the binding dirty. Any other field id returns false and leaves the
        // flags alone, in all five handlers below.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNotificationDialogSettings(GuideBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x4, which g's 0x64 mask picks up to redo the avatar, name and both visibilities.
     */
    private boolean onChangeViewModelUser(LiveData<User> iliveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTfGuideDialogSettings(AboutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x10, which g's 0x70 mask picks up to refresh only the progress bar.
     */
    private boolean onChangeViewModelLoading(v.k.i loadingObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in both of g's masks, so a new view model refreshes user and loading views
            // together.
            this.mDirtyFlags |= 0x20L;
        }
        this.d(13);
        this.z();
    }
}

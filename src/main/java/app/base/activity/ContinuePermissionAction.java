/*
 * Wraps a Dexter permission token as a no-argument Kotlin function, so a dialog's confirm callback
 * can resume the pending permission request; LocationPermissionListener passes it as the positive
 * action of its rationale dialog.
 */
package app.base.activity;

import com.karumi.dexter.PermissionToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContinuePermissionAction extends Lambda<Unit> implements Function0<Unit> {

    public final PermissionToken token;

    public ContinuePermissionAction(PermissionToken permissionToken) {
        super(0);
        this.token = permissionToken;
    }

    @Override
    public final Unit invoke() {
        PermissionToken current = token;
        if (current != null) {
            current.continuePermissionRequest();
        }
        return Unit.INSTANCE;
    }
}

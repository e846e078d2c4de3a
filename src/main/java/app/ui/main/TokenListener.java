/*
 * Handles completion of a Firebase instance-ID request for the main activity. On failure it logs
 * the task's exception as a warning. On success with a non-null result and token, it launches a
 * coroutine in the activity's scope that passes the token to the auth service's addMessagingToken.
 * It then stores the same token as the device name in the activity's settings. launch returns
 * without waiting for the coroutine body, so the settings write is not ordered after the
 * registration.
 */
package app.ui.main;

import android.util.Log;

import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import app.auth2.AuthService;
import app.ble2.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Saves the device token
 */
public final class TokenListener<TResult> implements OnCompleteListener<InstanceIdResult> {

    public final MainActivity activity;

    public TokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            // A failed task only logs under the MainActivity tag; nothing is sent or stored.
            Log.w("MainActivity", task.getException());
        } else {
            InstanceIdResult result = task.getResult();
            // A null result or a null token also ends here without a message, leaving both the
            // auth service and the settings untouched.
            if (result != null) {
                final String token = result.getToken();
                if (token != null) {
                    // Registers the token with the backend in the activity's coroutine scope
                    @DebugMetadata(c = "io.lorsalin.timeflipapp_v2.presentation.main.MainActivity$retrieveFirebaseMessageToken$1$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
                    final class AddTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

                        AddTokenCoroutine(Continuation completion) {
                            super(2, completion);
                        }

                        public final Object invokeSuspend(Object $result) {
                            AppUtils.throwOnFailure($result);
                            ((AuthService) activity.authService$delegate.getValue()).addMessagingToken(token);
                            return Unit.INSTANCE;
                        }

                        // token is captured from onComplete, so every copy that create makes
                        // registers the same value.
                        public final Continuation create(Object value, Continuation<?> completion) {
                            Intrinsics.checkNotNullParameter(completion, "completion");
                            return (Continuation)(new AddTokenCoroutine(completion));
                        }

                        public final Object invoke(Object scope, Object continuation) {
                            return ((AddTokenCoroutine)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
                        }
                    }
                    // EmptyCoroutineContext adds nothing, so the coroutine runs in the activity's
                    // own coroutine context. The null completion is only a placeholder: launch
                    // calls create with the real continuation, which builds a fresh copy.
                    kotlinx.coroutines.BuildersKt.launch(activity, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddTokenCoroutine(null));
                    // The messaging token itself becomes the device name, and it is written
                    // whether or not the registration above succeeds.
                    this.activity.getSettings().setDeviceName(token);
                }
            }

        }
    }
}

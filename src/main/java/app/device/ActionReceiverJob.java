/*
 * A coroutine body that reaches the DeviceInteractorImpl through its outer OnReceiveJob and sends
 * the cached actions again. It takes actionCache.actions and actionCache.overrideActions, passes
 * each through o.t.h.c0, and calls sendActionEvents with the override list first and null as the
 * third argument.
 */
package app.device;

import app.lorsalin.Extensions;

import java.util.List;

import o.Unit;
import o.v.Continuation;
import o.v.j.a.DebugMetadata;
import o.v.j.a.SuspendLambda;
import o.x.b.Function2;
import o.x.c.Intrinsics;

import s.a.CoroutineScope;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$actionReceiver$1$onReceive$1$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class ActionReceiverJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final OnReceiveJob $outerScope;

    public ActionReceiverJob(OnReceiveJob outerScope, Continuation completion) {
        super(2, completion);
        this.$outerScope = outerScope;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        // create copies only the captured outer job; invoke then runs invokeSuspend on that fresh
        // instance, so each invocation starts with its own state.
        return (Continuation) (new ActionReceiverJob(this.$outerScope, completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((ActionReceiverJob) this.create(p1, p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Extensions.throwOnFailure($result);
        DeviceInteractorImpl interactor = this.$outerScope.this$1.this$0;
        List actions = o.t.h.c0(interactor.actionCache.actions);
        interactor.sendActionEvents(o.t.h.c0(interactor.actionCache.overrideActions), actions, null);
        return Unit.a;
    }
}

/*
 * Runs as a coroutine body that saves per-day intervals and then publishes the result. invoke
 * builds a fresh instance through create and runs invokeSuspend once. invokeSuspend hands the
 * captured dates and durations to the interactor's saver, posts a success Resource with the
 * combined Duration to the scope's LiveData, and then signals the interactor's resultLiveData with
 * Unit. Everything except the two lists is read from the shared DurationPerDayScope.
 */
package app.domain.task;

import io.lorsalin.timeflipapp_v2.data.model.Duration;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import app.ble2.AppUtils;
import app.domain.result.Resource;

import androidx.lifecycle.MutableLiveData;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.task.ReportTaskInteractorImpl$setDurationPerDay$1$2", f = "ReportTaskInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class DurationPerDaySaver extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DurationPerDayScope scope;
    // Passed unchanged, together with $durations, to updateIntervals; create copies both
    // references into the new instance.
    public final List $dates;
    public final List $durations;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new DurationPerDaySaver(this.scope, $dates, $durations, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DurationPerDaySaver) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        // Saving comes first, so both LiveData values are posted only after updateIntervals
        // returns; if it throws, neither is posted.
        this.scope.interactor.saver.updateIntervals($dates, $durations);
        MutableLiveData liveData = this.scope.$liveData;
        // The third argument is the sum of the first two: a todayDuration of 3600 and an elapsed
        // of 600 give a total of 4200.
        Duration duration = new Duration(this.scope.$todayDuration, this.scope.$elapsed, this.scope.$todayDuration + this.scope.$elapsed);
        liveData.postValue(new Resource<>(Resource.ResourceStatus.SUCCESS, duration, null, null, null, 28));
        this.scope.interactor.resultLiveData.postValue(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public DurationPerDaySaver(DurationPerDayScope scope, List dates, List durations, Continuation completion) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, completion);
        this.scope = scope;
        this.$dates = dates;
        this.$durations = durations;
    }
}

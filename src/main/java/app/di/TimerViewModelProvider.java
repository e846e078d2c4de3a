package app.di;

import android.app.Application;
import app.domain.task.IconRepository;
import app.domain.task.TaskRepository;
import app.prefs.LorsaLinStorage;
import app.task.edit.TaskEditViewModel;
import app.lorsalin.viewmodel.LorsaLinViewModel;

/**
 * Produces a new TaskEditViewModel on each call from five dependencies taken from the receiver.
 */
public final class TimerViewModelProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, TaskEditViewModel> {
    public static final TimerViewModelProvider INSTANCE = new TimerViewModelProvider();

    public TimerViewModelProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // The order is IconRepository, TaskRepository, LorsaLinViewModel, LorsaLinStorage, with
        // Application last. UpdateViewModel, by contrast, takes Application first.
        return new TaskEditViewModel((IconRepository) scope.a(o.x.c.w_2.a(IconRepository.class), null, null), (TaskRepository) scope.a(o.x.c.w_2.a(TaskRepository.class), null, null), (LorsaLinViewModel) scope.a(o.x.c.w_2.a(LorsaLinViewModel.class), null, null), (LorsaLinStorage) scope.a(o.x.c.w_2.a(LorsaLinStorage.class), null, null), (Application) scope.a(o.x.c.w_2.a(Application.class), null, null));
    }
}

/*
 * Builds the app's Koin dependency graph as six modules, which modules collects for Koin to load.
 * Every single binding yields one shared instance made on first request, except the
 * NotificationCanceller marked createdAtStart, which Koin builds when it starts. Every viewModel
 * binding yields one instance per view model owner. Lambda bindings resolve each constructor
 * argument with get() by that parameter's type, so each such type must be bound here or, for
 * Context and the Application, by Koin's Android start-up. The other bindings pass a definition
 * object's INSTANCE as the factory, and each binding is keyed by a distinct type, so none
 * overrides another.
 */
package app.di

import app.domain.firmware.AppLifecycleSource
import app.domain.firmware.AppLifecycleSourceImpl
import app.domain.firmware.BooleanLifecycleSource
import app.domain.firmware.NotificationCanceller
import app.domain.firmware.NotificationFactory
import app.domain.user.UserStorage
import app.prefs.LorsaLinStorage
import app.prefs.StringListProvider
import android.bluetooth.BluetoothAdapter
import app.ble.lorsalin.BleLorsalinModule
import app.ble.lorsalin.BleScanner
import app.ble.lorsalin.BleStateModule
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.NrfCallbacksAdapter
import app.device.DeviceInteractor
import app.device.DeviceInteractorImpl
import app.firmware2.FirmwareUpdateReceiver
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import android.content.Context
import app.api.FirmwareApi
import app.api.SettingsApi
import app.api.StatisticsApi
import app.auth2.AuthInteractorImpl
import app.auth2.AuthManager
import app.auth2.AuthRepository
import app.auth2.AuthService
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.DeviceDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.data.task.dao.TaskWithAssignedDao
import app.data.task.dao.TaskWithIntervalsDao
import app.domain.task.PdfUriProvider
import app.domain.task.ReportInteractor
import app.domain.task.ReportTaskInteractorImpl
import app.domain.task.TaskInteractorImpl
import app.domain.task.TaskRepository
import app.domain.task.TaskSupportInteractorImpl
import app.prefs.IconRepository
import app.firmware.FirmwareInteractor
import app.firmware.FirmwareRepository
import app.prefs.TaskStore
import app.prefs.UserStore
import com.google.firebase.analytics.FirebaseAnalytics
import app.settings2.SettingsDataSource
import app.settings2.SettingsInteractor
import app.settings2.SettingsLiveDataSource
import app.sync.SyncApi
import app.sync.TaskSyncCallback
import app.tracker.core.network.api.AuthApi
import com.google.gson.Gson
import app.cache.viewmodel.PageCacheViewModel
import app.connection.ui.ConnectDeviceViewModel
import app.calendar.bounds.DateBoundsViewModel
import app.calendar.range.DateRangeViewModel
import app.auth.AuthViewModel
import app.report.ReportViewModel
import app.settings.SettingsDeviceViewModel
import app.settings.SettingsViewModel
import app.tasks.TaskListViewModel
import app.tracker.client.ui.tracking.TrackingViewModel
import app.report.picker.StatusViewModel
import app.task.edit.TaskEditViewModel
import app.report.search.PlaceholderViewModel
import app.task.callback.TextStateViewModel
import app.task.picker.CounterViewModel
import app.ui.main.ConnectivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import app.firmware.update.UpdateViewModel

/**
 * The app's Koin graph: each definition is one of the definition classes beside this file (or a
 * constructor call where the app has no such class), handed to Koin as it stands.
 */
object AppModule {

    // Local storage: preferences, the database and its DAOs
    private val storage = module {
        // The type in brackets alone decides which key each definition's result is registered
        // under, so asking Koin for any other type, even a supertype, finds no binding.
        single<LorsaLinStorage>(definition = LocalStoragePrefsDefinition.INSTANCE)
        single<UserStore>(definition = PrefsStorageDefinition.INSTANCE)
        single<UserStorage>(definition = ConfigRepositoryDefinition.INSTANCE)
        single<Gson>(definition = BluetoothUuidProvider.INSTANCE)
        // One database instance serves the process, and the IntervalDao binding below asks it for
        // its DAO on first request.
        single<LorsaLinDatabase>(definition = DatabaseProvider.INSTANCE)
        single<TaskDao>(definition = DeviceDaoProvider.INSTANCE)
        single<AssignedTaskDao>(definition = HistoryDaoProvider.INSTANCE)
        single<DeviceDao>(definition = DatabaseDaoProvider.INSTANCE)
        single<TaskWithIntervalsDao>(definition = SettingsDaoProvider.INSTANCE)
        single<TaskWithAssignedDao>(definition = TimerDaoProvider.INSTANCE)
        // This resolves LorsaLinDatabase first, so the first IntervalDao request also creates the
        // database single if nothing has asked for it yet.
        single<IntervalDao> { get<LorsaLinDatabase>().intervalDao() }
        single<TaskStore>(definition = TaskSyncerDefinition.INSTANCE)
    }

    // The server: HTTP stack, APIs and the repositories over them
    private val server = module {
        // The cache, the interceptor, the client and Retrofit are separate singles, so whatever
        // definitions ask for each of them share the same instance.
        single<Cache>(definition = HttpCacheDefinition.INSTANCE)
        single<Interceptor>(definition = SessionManagerDefinition.INSTANCE)
        single<OkHttpClient>(definition = OkHttpClientDefinition.INSTANCE)
        single<Retrofit>(definition = RetrofitDefinition.INSTANCE)
        single<AuthApi>(definition = AuthApiDefinition.INSTANCE)
        single<SettingsApi>(definition = SettingsApiProvider.INSTANCE)
        single<StatisticsApi>(definition = StatisticsApiProvider.INSTANCE)
        single<FirmwareApi>(definition = FirmwareApiProvider.INSTANCE)
        single<SyncApi>(definition = SyncApiProvider.INSTANCE)
        single<AuthManager>(definition = AuthManagerDefinition.INSTANCE)
        single<AuthService>(definition = DeviceRepositoryDefinition.INSTANCE)
        single<SettingsDataSource>(definition = AuthRepositoryDefinition.INSTANCE)
        single<FirmwareRepository>(definition = FirmwareRepositoryProvider.INSTANCE)
        single<PdfUriProvider>(definition = StatisticsRepositoryProvider.INSTANCE)
        // Each of the seven get() calls is typed by AuthInteractorImpl's constructor parameter at
        // that position, so a new constructor parameter needs a matching binding. It is registered
        // as AuthRepository, so only that type resolves it.
        single<AuthRepository> { AuthInteractorImpl(get(), get(), get(), get(), get(), get(), get()) }
        // SettingsInteractor is bound as SettingsLiveDataSource, and its one argument resolves by
        // its parameter type.
        single<SettingsLiveDataSource> { SettingsInteractor(get()) }
        // No type is given, so it is bound as FirmwareInteractor itself and consumers must request
        // that class.
        single { FirmwareInteractor(get()) }
    }

    // The cube: the BLE layer and what the service uses
    private val device = module {
        // This is the platform's default adapter, looked up once on first request and then shared.
        single<BluetoothAdapter> { BluetoothAdapter.getDefaultAdapter() }
        // apply sets the GATT callbacks before Koin hands the manager out, so every consumer gets
        // the one manager with NrfCallbacksAdapter already attached. get<Context>() names the type
        // for both constructors.
        single { NrfBleManager(get<Context>()).apply { setGattCallbacks(NrfCallbacksAdapter(get<Context>())) } }
        single<ConnectionController> { BleStateModule(get<Context>()) }
        // It is registered with single rather than viewModel, so one BleLorsalinModule serves the
        // whole process and no screen clears it. Its two trailing arguments resolve by parameter
        // type.
        single<LorsaLinViewModel> { BleLorsalinModule(get<Context>(), get(), get()) }
        single { BleScanner(get<Context>()) }
        // The seven arguments resolve by parameter type, as for AuthInteractorImpl above.
        single<DeviceInteractor> { DeviceInteractorImpl(get(), get(), get(), get(), get(), get(), get()) }
        // It is bound under its own class and takes nothing from the graph.
        single { FirmwareUpdateReceiver() }
    }

    // Tasks, reports and statistics
    private val tasks = module {
        single<StringListProvider>(definition = SensorStoreDefinition.INSTANCE)
        single<IconRepository>(definition = StateHolderDefinition.INSTANCE)
        // TaskInteractorImpl is registered as TaskRepository, with two arguments resolved by
        // parameter type.
        single<TaskRepository> { TaskInteractorImpl(get(), get()) }
        // The duration picker's view model near the end receives this instance through get().
        single<ReportInteractor> { ReportTaskInteractorImpl(get(), get(), get(), get(), get()) }
        // The name is written in full because app.prefs.IconRepository is imported and bound
        // above, and the two are separate keys. androidApplication() needs Koin started with an
        // Android context.
        single<app.domain.task.IconRepository> { TaskSupportInteractorImpl(androidApplication(), get(), get()) }
    }

    // Sync, push messages, alarms and connectivity
    private val sync = module {
        // Every binding in this module except the NotificationCanceller is lazy, so it exists only
        // once something asks for it.
        single<TaskSyncCallback>(definition = SyncRepositoryDefinition.INSTANCE)
        single<NotificationFactory>(definition = LocalSyncStoreProvider.INSTANCE)
        // created at start: the alarm listens for pomodoros from then on
        single<NotificationCanceller>(createdAtStart = true, definition = DeviceSyncServiceProvider.INSTANCE)
        single<BooleanLifecycleSource>(definition = SyncRepositoryProvider.INSTANCE)
        single<FirebaseAnalytics>(definition = FirebaseAnalyticsProvider.INSTANCE)
        // It is built directly and takes nothing from the graph.
        single<AppLifecycleSource> { AppLifecycleSourceImpl() }
    }

    // View models
    private val viewModels = module {
        // Each viewModel binding makes a fresh instance per ViewModelStore owner, kept until that
        // owner clears it.
        viewModel<ConnectivityViewModel>(definition = DeviceUseCaseDefinition.INSTANCE)
        viewModel<DateRangeViewModel>(definition = HistoryViewModelProvider.INSTANCE)
        viewModel<DateBoundsViewModel>(definition = HistoryStateProvider.INSTANCE)
        viewModel<PageCacheViewModel>(definition = SummaryStateProvider.INSTANCE)
        viewModel<StatusViewModel>(definition = PlaceholderStoreProvider.INSTANCE)
        viewModel<PlaceholderViewModel>(definition = ChartStateProvider.INSTANCE)
        viewModel<TaskEditViewModel>(definition = TimerViewModelProvider.INSTANCE)
        // The imported ReportViewModel is app.report's; the duration picker's class of the same
        // name is written out in full further down.
        viewModel<ReportViewModel>(definition = ServiceRunnerDefinition.INSTANCE)
        viewModel<AuthViewModel>(definition = NotificationDefinition.INSTANCE)
        viewModel<TaskListViewModel>(definition = ActivityUseCaseDefinition.INSTANCE)
        viewModel<SettingsViewModel>(definition = TimerUseCaseDefinition.INSTANCE)
        viewModel<SettingsDeviceViewModel>(definition = FlipUseCaseDefinition.INSTANCE)
        viewModel<TrackingViewModel>(definition = MainViewModelDefinition.INSTANCE)
        viewModel<ConnectDeviceViewModel>(definition = DeviceHomeViewModelFactory.INSTANCE)
        // These two view models take no arguments and are built directly.
        viewModel { CounterViewModel() }
        viewModel { TextStateViewModel() }
        // The name is fully qualified to tell it from app.report.ReportViewModel, and its
        // ReportInteractor comes from the tasks module.
        viewModel { app.duration.picker.ReportViewModel(androidApplication(), get()) }
        viewModel<UpdateViewModel>(definition = ReportViewModelProvider.INSTANCE)
    }

    /**
     * Bindings resolve lazily, so a module may use types bound in a later one of this list.
     */
    val modules: List<Module> = listOf(storage, server, device, tasks, sync, viewModels)
}

package app.server

import androidx.lifecycle.LiveData
import app.auth2.AuthRepository
import app.auth2.AuthService
import app.domain.result.Resource
import app.domain.user.UserStorage
import app.di.AppModule
import app.domain.task.PdfUriProvider
import app.firmware.FirmwareRepository
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.settings2.SettingsDataSource
import app.testing.idleUntil
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import app.sync.SyncApi
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.sync.SyncData
import java.io.File
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's server calls through the repositories as AppModule joins them, against ApiServer.
 */
@RunWith(RobolectricTestRunner::class)
class ServerApiTest {

    private val server = ApiServer(0).start()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // App starts Koin when the manifest names it; otherwise start it the way App does
        koin = KoinContextHandler.getOrNull() ?: run {
            val app = RuntimeEnvironment.getApplication()
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
        koin.setProperty("api_base_url", server.baseUrl())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun signUpThenSignInStoresTheTokenThatLaterCallsCarry() {
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")

        val user = auth.signInWithEmail("ann@example.com", "secret1")

        assertEquals("Ann Lee", user.fullName)
        val storage = koin.get<LorsaLinStorage>()
        // LorsaLinStorage keeps the auth token under getDeviceName()
        assertEquals("ann@example.com", server.emailOf(storage.deviceName))
        assertEquals("ann@example.com", storage.tag)
        assertEquals(user.id, auth.loadUser().id)
    }

    @Test
    fun signInThroughTheInteractorPostsTheUserAndKeepsIt() {
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")

        val user = awaitData(koin.get<AuthRepository>().observeSignIn("ann@example.com", "secret1"))

        assertEquals("ann@example.com", user.email)
        assertEquals("ann@example.com", koin.get<UserStorage>().user.email)
    }

    @Test
    fun aWrongPasswordGivesTheServersMessage() {
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        try {
            auth.signInWithEmail("ann@example.com", "wrong")
            fail("signed in with a wrong password")
        } catch (e: Exception) {
            assertEquals("Wrong email or password", e.message)
        }
    }

    @Test
    fun socialSignInThenTheAccountCalls() {
        val auth = koin.get<AuthService>()
        val user = auth.signInWithSocialToken("header.google-id-token-1.signature")
        assertTrue(user.emailConfirmed)

        auth.addMessagingToken("fcm-1")
        auth.removeMessagingToken("fcm-1")
        assertTrue(auth.confirmEmail(user.email))
        try {
            auth.requestPasswordReset("nobody@example.com")
            fail("reset sent for an unknown address")
        } catch (e: Exception) {
            assertEquals("No account with this email", e.message)
        }
    }

    @Test
    fun aSyncPostFollowedByAGetReturnsThePostedTask() {
        signIn()
        postTaskWithInterval()

        val data = koin.get<SyncApi>().getSync().execute().body()!!
        val task = data.tasks.single()
        assertEquals("Emails", task.name)
        assertEquals("local-1", task.localId)
        assertEquals(Currency.EURO, task.currency)
        assertEquals(task.id, data.timeIntervals.single().taskId)
        assertNotNull(data.lastSyncedAt)
    }

    @Test
    fun settingsUpdatedOnTheServerAreReadBack() {
        signIn()
        val settings = koin.get<SettingsDataSource>()
        settings.updateSettings(SettingsRequest("Desk cube", "3.40", true, 10, true, 80, false, 5, "2.3.1"))

        val read = settings.settings
        assertEquals("Desk cube", read.lorsalinName)
        assertEquals(10, read.autoPauseDelay)
        assertEquals(5, settings.defaultSettings.blinkIntervalValue)
    }

    @Test
    fun aCallWithoutSignInGivesTheServersMessage() {
        try {
            koin.get<SettingsDataSource>().settings
            fail("read settings without signing in")
        } catch (e: Exception) {
            assertEquals("Not signed in", e.message)
        }
    }

    @Test
    fun pdfExportDownloadsTheFileTheServerBuilt() {
        signIn()
        postTaskWithInterval()
        val uri = koin.get<PdfUriProvider>().exportPdf("2024-03-01", "2024-03-31")

        // the FileProvider share of the downloaded file in the cache directory
        assertEquals("io.lorsalin.timeflipapp_v2.fileprovider", uri.authority)
        val bytes = File(RuntimeEnvironment.getApplication().cacheDir, uri.lastPathSegment!!).readBytes()
        assertTrue(String(bytes, Charsets.ISO_8859_1).startsWith("%PDF-1.4"))
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains("Report 2024-03-01 - 2024-03-31"))
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains("Emails  25 min"))
    }

    @Test
    fun firmwareImageOfTheOfferedVersionIsADfuZip() {
        val firmware = koin.get<FirmwareRepository>()
        val version = firmware.fetchFirmwareVersion().version!!

        val zip = ZipInputStream(firmware.fetchFirmwareInfo(version).body!!.inputStream())
        assertEquals(ApiServer.FIRMWARE_VERSION, version)
        assertEquals("manifest.json", zip.nextEntry!!.name)
    }

    private fun signIn() {
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        auth.signInWithEmail("ann@example.com", "secret1")
    }

    private fun postTaskWithInterval() {
        val task = ApiDataTask(null, null, "Emails", "#FF0000", "EMAILS", false, false, "local-1", false, null,
                Currency.EURO, true, null, 1, null)
        val interval = Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 0, "local-1")
        val response = koin.get<SyncApi>().postSync(SyncData(listOf(task), listOf(interval), null)).execute()
        assertTrue(response.isSuccessful)
    }

    /** Runs the main looper until the LiveData holds a result, and gives its data. */
    private fun <T> awaitData(live: LiveData<Resource<T>>): T {
        idleUntil("the server's result", 20) { live.value?.status.let { it == Resource.ResourceStatus.SUCCESS || it == Resource.ResourceStatus.ERROR } }
        val value = live.value!!
        if (value.status == Resource.ResourceStatus.ERROR) throw AssertionError(value.message, value.error)
        return value.data
    }
}

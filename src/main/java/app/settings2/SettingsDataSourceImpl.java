/*
 * Fetches and updates settings through SettingsApi with Retrofit execute calls, which block the
 * calling thread. A read returns the body only on a successful response. Otherwise it throws an
 * Exception whose message is the error body text or the network_error string. Every failure,
 * network IOExceptions included, leaves through rethrow unchanged.
 */
package app.settings2;

import okhttp3.ResponseBody;

import android.app.Application;

import app.api.SettingsApi;

import retrofit2.Response;

import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest;
import io.lorsalin.timeflipapp_v2.domain.models.Settings;

public final class SettingsDataSourceImpl implements SettingsDataSource {

  public final SettingsApi settingsApi;
  public final Application application;

  public SettingsDataSourceImpl(SettingsApi settingsApi, Application application) {
    this.settingsApi = settingsApi;
    this.application = application;
  }

  @Override
  public Settings getSettings() {
    try {
      Response response = this.settingsApi.getSettings().execute();
      Settings settings = (Settings) response.body();
      // A 2xx status with an empty body also counts as a failure.
      if (response.isSuccessful() && settings != null) {
        return settings;
      }
      ResponseBody errorBody = response.errorBody();
      String errorMessage;
      // The error body is read once as text; a missing body falls back to the localised
      // network_error message.
      throw new Exception((errorBody == null || (errorMessage = errorBody.string()) == null) ? this.application.getString(
          R.string.network_error) : errorMessage);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public Settings getDefaultSettings() {
    try {
      Response response = this.settingsApi.getDefaultSettings().execute();
      Settings settings = (Settings) response.body();
      if (response.isSuccessful() && settings != null) {
        return settings;
      }
      ResponseBody errorBody = response.errorBody();
      String errorMessage;
      throw new Exception((errorBody == null || (errorMessage = errorBody.string()) == null) ? this.application.getString(
          R.string.network_error) : errorMessage);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public boolean updateSettings(SettingsRequest settingsRequest) {
    try {
      Response response = this.settingsApi.updateSettings(settingsRequest).execute();
      if (!response.isSuccessful()) {
        ResponseBody errorBody = response.errorBody();
        String errorMessage;
        throw new Exception((errorBody == null || (errorMessage = errorBody.string()) == null)
            ? this.application.getString(R.string.network_error) : errorMessage);
      }
      // Never returns false: any failure throws instead.
      return true;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is erased at runtime and inferred as unchecked at the call sites, so the throwable passes
    // through unwrapped. The throw rethrow(...) form tells the compiler that the path ends.
    throw (T) thrown;
  }
}

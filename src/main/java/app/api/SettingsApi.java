package app.api;

import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest;
import io.lorsalin.timeflipapp_v2.domain.models.Settings;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

/**
 * The cube's settings as the server keeps them for the signed-in user.
 */
public interface SettingsApi {
    @GET("settings")
    Call<Settings> getSettings();

    @GET("settings/default")
    Call<Settings> getDefaultSettings();

    @PUT("settings")
    Call<Void> updateSettings(@Body SettingsRequest request);
}

/*
 * Retrofit builds this interface into HTTP calls; each returns a Call that does nothing until
 * executed or enqueued.
 */
package app.api;

import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareInfo;
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareVersion;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The newest firmware version and the image of a version.
 */
public interface FirmwareApi {
    @GET("firmware/version")
    Call<FirmwareVersion> fetchFirmwareVersion();

    /**
     * Same request as fetchFirmwareVersion under a second name.
     */
    @GET("firmware/version")
    Call<FirmwareVersion> getVersion();

    @GET("firmware/{version}")
    Call<FirmwareInfo> fetchFirmwareInfo(@Path("version") String version);
}

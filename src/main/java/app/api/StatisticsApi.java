package app.api;

import io.lorsalin.timeflipapp_v2.data.model.api.ExportPdfRequest;
import io.lorsalin.timeflipapp_v2.data.model.api.ExportPdfResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The PDF export of a date range: the export answers a URL, then the file is downloaded from it.
 */
public interface StatisticsApi {
    @POST("statistics/export-pdf")
    Call<ExportPdfResponse> exportPdf(@Body ExportPdfRequest request);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}

package app.tracker.core.network;

import android.content.Context;

import app.prefs.LorsaLinStorage;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored auth token (the one sign-in received in the Token header) with each request,
 * as "Authorization: Bearer token". Requests made before sign-in go out without it.
 */
public final class SessionManager implements Interceptor {
    public final LorsaLinStorage localStorage;
    public final Context context;
    public final Gson gson;

    public SessionManager(LorsaLinStorage localStorage, Context context, Gson gson) {
        this.localStorage = localStorage;
        this.context = context;
        this.gson = gson;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // LorsaLinStorage reads the auth token through getDeviceName() (see LocalStoragePrefs).
        String token = localStorage.getDeviceName();
        if (token == null || token.trim().isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}

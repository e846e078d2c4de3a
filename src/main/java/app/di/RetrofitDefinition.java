package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.lorsalin.timeflipapp_v2.data.model.api.ByteArrayDeserializer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that AuthApiDefinition requests. It combines the configured base URL, the
 * OkHttpClient from the scope, and a Gson converter with a custom byte[] deserializer.
 */
public final class RetrofitDefinition extends Lambda<Retrofit> implements Function2<Scope, DefinitionParameters, Retrofit> {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    public RetrofitDefinition() {
        super(2);
    }

    @Override
    public final Retrofit invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        OkHttpClient client = (OkHttpClient) receiver.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
        Intrinsics.checkNotNullParameter(client, "client");
        // The base URL is the Koin property api_base_url (assets/koin.properties). Relative
        // endpoint paths resolve against it, so it must end in "/".
        String baseUrl = receiver.getProperty("api_base_url");
        // The pattern has no fractional-seconds field, and Z expects a numeric offset such as
        // +0100. ByteArrayDeserializer is registered as the type adapter for byte[].
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(byte[].class, new ByteArrayDeserializer())
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "Retrofit.Builder()\n     …                 .build()");
        return retrofit;
    }
}

package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import io.lorsalin.timeflipapp_v2.data.model.api.ByteArrayDeserializer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.BuiltInConverters;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Builds the Retrofit that AuthApiDefinition requests. It combines a fixed base URL, the
 * OkHttpClient from the scope, and a Gson converter with a custom byte[] deserializer.
 */
public final class RetrofitDefinition extends Lambda implements Function2<Scope, DefinitionParameters, Retrofit> {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    public RetrofitDefinition() {
        super(2);
    }

    @Override
    public final Retrofit invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        OkHttpClient client = (OkHttpClient) receiver.a(Reflection.a(OkHttpClient.class), null, null);
        Intrinsics.e(client, "client");
        Platform platform = Platform.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        Intrinsics.f("https://api.service.example/api/", "$this$toHttpUrl");
        HttpUrl.Builder baseUrlBuilder = new HttpUrl.Builder();
        baseUrlBuilder.d(null, "https://api.service.example/api/");
        HttpUrl baseUrl = baseUrlBuilder.a();
        List<String> pathSegments = baseUrl.g_2;
        // Relative endpoint paths resolve against the base URL, so the URL must end in "/". For
        // ".../api/" the segments are ["api", ""]; the last one is empty, so the check passes.
        // ".../api" would give ["api"] and throw.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern has no fractional-seconds field, and Z expects a numeric offset such as
        // +0100.
        gsonBuilder.g = "yyyy-MM-dd'T'HH:mm:ssZ";
        // registers ByteArrayDeserializer as the type adapter for byte[]
        Class cls = byte[].class;
        // These are the same steps as registering a type adapter for byte[]. An instance-creator
        // entry is added only if the deserializer is an InstanceCreator. A tree adapter factory is
        // added always. A plain adapter factory is added only if the deserializer is a
        // TypeAdapter.
        ByteArrayDeserializer deserializer = new ByteArrayDeserializer();
        boolean isJsonSerializer = (Object) deserializer instanceof JsonSerializer;
        w.i.a.d.a.c(true);
        if ((Object) deserializer instanceof InstanceCreator) {
            gsonBuilder.d_4.put(cls, (InstanceCreator) (Object) deserializer);
        }
        TypeToken typeToken = new TypeToken<>(cls);
        List<TypeAdapterFactory> gsonFactories = gsonBuilder.e;
        boolean exactMatch = typeToken.b == typeToken.a_4;
        gsonFactories.add(new TreeTypeAdapter.SingleTypeFactory(deserializer, typeToken, exactMatch, null));
        if ((Object) deserializer instanceof TypeAdapter) {
            List<TypeAdapterFactory> typeAdapterFactories = gsonBuilder.e;
            TypeToken nullSafeToken = new TypeToken<>(cls);
            TypeAdapter deserializerAdapter = (TypeAdapter) (Object) deserializer;
            TypeAdapter<Class> adapterType = TypeAdapters.a_4;
            typeAdapterFactories.add(new w.i.c.e0.z.p(nullSafeToken, deserializerAdapter));
        }
        // The Gson is built only after the byte[] registration, so that adapter is part of it.
        Gson gson = gsonBuilder.a();
        Intrinsics.d(gson, "builder.create()");
        converterFactories.add(new GsonConverterFactory(gson));
        Executor executor = platform.a();
        ArrayList callAdapters = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory executorDelivery = new DefaultCallAdapterFactory(executor);
        // No call adapters are added up front. When the platform flag is set, CompletableFuture
        // support comes first and the executor-backed default comes last.
        callAdapters.addAll(platform.a ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.a, executorDelivery}) : Collections.singletonList(executorDelivery));
        // The capacity is converters + 1 + optional. With one Gson factory and the flag set, that
        // gives 1 + 1 + 1 = 3.
        ArrayList factories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        // Retrofit asks converter factories in list order, so the built-in converters come first
        // and Gson handles the rest.
        factories.add(new BuiltInConverters());
        factories.addAll(converterFactories);
        factories.addAll(platform.a ? Collections.singletonList(OptionalConverterFactory.a) : Collections.emptyList());
        // Both factory lists are wrapped as unmodifiable before they reach Retrofit.
        Retrofit retrofit = new Retrofit(client, baseUrl, Collections.unmodifiableList(factories), Collections.unmodifiableList(callAdapters), executor, false);
        Intrinsics.d(retrofit, "Retrofit.Builder()\n     …                 .build()");
        return retrofit;
    }
}

/*
 * Builds a Retrofit country service that parses with Gson using custom Country adapters, uses the
 * RxJava2 call adapter, and sends requests through an OkHttp client that logs traffic.
 * createCountryService calls buildRetrofit, which calls createGson and createHttpClient, so each
 * service created gets its own Retrofit, Gson and HTTP client.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cytaro.zipfileextract.compressorfile.data.remote.service.CountryService;

import java.lang.reflect.Type;
import java.util.List;

import model.Country;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Returns a new instance on every call; nothing is shared between instances.
     */
    public static ApiClient getInstance() {
        return new ApiClient();
    }

    public final Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("http://ip-api.com/")
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClient())
                .build();
    }

    public CountryService createCountryService() {
        return buildRetrofit().create(CountryService.class);
    }

    public final Gson createGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();

        // The anonymous subclass captures the full generic type, so Country targets use
        // SingleItemDeserializer while List<Country> targets use ListDeserializer.
        final Type countryTypeSingleItem = new TypeToken<Country>() {
        }.b();
        gsonBuilder.registerTypeAdapter(countryTypeSingleItem, new SingleItemDeserializer());

        final Type countriesType = new TypeToken<List<Country>>() {
        }.b();
        gsonBuilder.registerTypeAdapter(countriesType, new ListDeserializer());

        gsonBuilder.b();

        return gsonBuilder.a();
    }

    public final OkHttpClient createHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of every request and response.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }
}

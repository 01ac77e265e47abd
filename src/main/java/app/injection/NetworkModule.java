package app.injection;

import com.google.gson.Gson;
import com.zenretro.api.LoginFacebookGoogleApi;
import com.zenretro.api.RingFourApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's Gson, OkHttp client, Retrofit and the two API interfaces for the graph
 * (GsonProvider, IdentityFactory and ApiProvider call it).
 */
public final class NetworkModule {

    /** The system property that points the backend, REST and GraphQL alike, at another host. */
    public static final String BASE_URL_PROPERTY = "zenretro.baseUrl";

    /**
     * The one base URL of both APIs and of the GraphQL endpoint (apiv3/graphql under it), ending
     * in a slash. The production host can't be reached from this build, so without the property it
     * is the backend stand-in's default address on this machine (stubs/server).
     */
    public static String baseUrl() {
        // Without the property, the address is port 8080 on this machine's loopback address.
        String url = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    public Gson provideGson() {
        return new Gson();
    }

    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    public Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        // The property is read when this runs, so setting it after this Retrofit is built has no
        // effect on it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public LoginFacebookGoogleApi provideLoginFacebookGoogleApi(Retrofit retrofit) {
        return retrofit.create(LoginFacebookGoogleApi.class);
    }

    public RingFourApi provideRingFourApi(Retrofit retrofit) {
        return retrofit.create(RingFourApi.class);
    }
}

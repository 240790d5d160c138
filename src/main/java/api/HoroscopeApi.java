package api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import app.horoscope.HoroscopeData;
import app.horoscope.InterstitialConfigResponse;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The horoscope web service: a sign's horoscope, the interstitial settings, the opening stats and
 * the push registration.
 */
public class HoroscopeApi {

    /**
     * System property holding the service's base URL, ending with a slash.
     */
    public static final String BASE_URL_PROPERTY = "mhdj.api.url";

    private static final String DEFAULT_BASE_URL = "https://api.daily-sign.example/";

    private static OkHttpClient client;
    private static Service service;
    private static String serviceUrl;

    public interface Service {

        @GET("horoscope")
        Call<HoroscopeData> getDailyHoroscope(@Query("uuid") String uuid, @Query("sign") int sign,
                @Query("timezone") String timezone, @Query("lang") String lang,
                @Query("terminal") String terminal);

        @GET("interstitial")
        Call<InterstitialConfigResponse> getInterstitialConfig(@Query("lang") String lang);

        /**
         * A null idPush is left out of the request.
         */
        @FormUrlEncoded
        @POST("stat_opening")
        Call<ResponseBody> statOpening(@Field("app_code") String appCode, @Field("id_push") String idPush,
                @Field("source") String source, @Field("os") String os, @Field("uuid") String uuid);

        /**
         * The push flags are "1" or "0"; the daily ones come Monday to Sunday. A null
         * firstRegistration is left out of the request.
         */
        @FormUrlEncoded
        @POST("register_device")
        Call<ResponseBody> requestRegisterDevice(@Field("uuid") String uuid, @Field("subuid") String subuid,
                @Field("platform") String platform, @Field("sdk_platform") String sdkPlatform,
                @Field("model") String model, @Field("user_event") String userEvent,
                @Field("push_flags") String pushFlags, @Field("token") String token,
                @Field("timezone") String timezone, @Field("lang") String lang,
                @Field("push_actualites") String actualites, @Field("push_chinois") String chinois,
                @Field("push_hebdomadaire") String hebdomadaire, @Field("push_mensuel") String mensuel,
                @Field("push_trimestriel") String trimestriel, @Field("push_annuel") String annuel,
                @Field("push_lundi") String lundi, @Field("push_mardi") String mardi,
                @Field("push_mercredi") String mercredi, @Field("push_jeudi") String jeudi,
                @Field("push_vendredi") String vendredi, @Field("push_samedi") String samedi,
                @Field("push_dimanche") String dimanche, @Field("sign") String sign,
                @Field("source") String source, @Field("os") String os,
                @Field("app_code") String appCode, @Field("first_registration") String firstRegistration);
    }

    /**
     * Built for the base URL that BASE_URL_PROPERTY names, and built again when it changes.
     * Responses are handed back on the main thread.
     */
    public static synchronized Service getService() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (service == null || !url.equals(serviceUrl)) {
            client = new OkHttpClient();
            final Handler mainThread = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                    .build()
                    .create(Service.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * Cancels the calls queued or in flight; their callbacks get a failure.
     */
    public static synchronized void cancelRequests() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}

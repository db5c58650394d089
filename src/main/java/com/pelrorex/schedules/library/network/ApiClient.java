/*
 * Builds one Retrofit-backed client for the schedules web service and forwards each
 * SchedulesApiClient call to the generated ApiService. The constructor assembles an OkHttp client
 * with debug-only logging and Stetho, and an interceptor that appends store, type, version and
 * vcode query parameters. It then plugs in the app's shared Gson instance and RxJava Observable
 * call adapters. get() creates a shared instance on first use, while the public constructor still
 * allows separate instances.
 */
package com.pelrorex.schedules.library.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Serializer;
import com.pelrorex.schedules.library.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiClient implements SchedulesApiClient {

    private static final String SERVICE_URL = "http://api.fixtureservice.example";
    private static final String TEST_SERVICE_URL = "http://test.fixtureservice.example";

    /**
     * Created by the first get() call and reused afterwards.
     */
    private static ApiClient instance;
    private ApiService service;

    public static ApiClient get() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies; other builds log nothing.
        logging.setLevel(Utils.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(logging);
        if (Utils.isDebugBuild()) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        // append app and store info to every request
        builder.interceptors().add(chain -> {
            // The logging interceptor was added first, so it records the request before these
            // query parameters are appended.
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .addQueryParameter("store", FlavorUtil.getStoreFlavor())
                    .addQueryParameter("type", FlavorUtil.getType())
                    .addQueryParameter("version", Utils.getVersionName())
                    .addQueryParameter("vcode", Utils.getVersionCode() + "")
                    .build();
            request = request.newBuilder().url(url).build();
            return chain.proceed(request);
        });

        // Connecting fails after 10 seconds; reading a response may take up to 25 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(25, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Serializer.get().getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("schedules.api.url", SERVICE_URL))
                .client(okHttpClient)
                .build();

        service = retrofit.create(ApiService.class);
    }

    @Override
    public Observable<Response<AppUpdateResponse>> updateApp(Long leagueId, String since) {
        return service.updateApp(leagueId, since);
    }

    @Override
    public Observable<Response<LiveUpdateResponse>> getLiveUpdates(Long leagueId) {
        return service.liveUpdates(leagueId);
    }

    @Override
    public Observable<Response<Game>> getGame(Long gameId) {
        return service.game(gameId);
    }

    @Override
    public Observable<Response<List<NewsItem>>> getNews(String league, String teams) {
        return service.news(league, teams);
    }

    @Override
    public Observable<Response<Void>> log(MultipartBody.Part file, String subject, String message) {
        // The arguments are reordered to match ApiService, which takes subject and message before
        // the file part.
        return service.log(subject, message, file);
    }
}

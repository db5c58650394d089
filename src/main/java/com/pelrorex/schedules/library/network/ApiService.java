/*
 * Declares the service's HTTP endpoints for Retrofit. Each method returns an Observable of a
 * Response, so callers see the status code as well as the parsed body. Retrofit leaves out query
 * parameters whose value is null. Every path starts with "/", so it resolves against the root of
 * the base URL's host.
 */
package com.pelrorex.schedules.library.network;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @GET("/req/app")
    Observable<Response<AppUpdateResponse>> updateApp(@Query("league_id") Long leagueId,
                                                      @Query("since") String lastChanged);

    @GET("/req/live")
    Observable<Response<LiveUpdateResponse>> liveUpdates(@Query("league_id") Long leagueId);

    @GET("/req/game/{id}")
    Observable<Response<Game>> game(@Path("id") Long gameId);

    @GET("/news")
    Observable<Response<List<NewsItem>>> news(@Query("league") String league, @Query("teams") String teams);

    /**
     * Sent as a multipart POST: subject and message travel in the URL query, and the file goes in
     * the multipart body.
     */
    @Multipart
    @POST("/log")
    Observable<Response<Void>> log(@Query("subject") String subject, @Query("message") String message, @Part MultipartBody.Part file);
}

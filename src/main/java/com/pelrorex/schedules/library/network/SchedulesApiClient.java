/*
 * Defines the service calls that ApiClient implements. Each call returns an RxJava Observable of a
 * Retrofit Response, so callers can check the HTTP status before reading the body. log takes the
 * file part first, unlike ApiService.
 */
package com.pelrorex.schedules.library.network;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;

import rx.Observable;

public interface SchedulesApiClient {

    Observable<Response<AppUpdateResponse>> updateApp(Long leagueId, String lastChanged);
    Observable<Response<LiveUpdateResponse>> getLiveUpdates(Long leagueId);
    Observable<Response<Game>> getGame(Long gameId);
    Observable<Response<List<NewsItem>>> getNews(String league, String teams);
    Observable<Response<Void>> log(MultipartBody.Part file, String subject, String message);
}

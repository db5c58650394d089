/*
 * Shows news items in a vertical RecyclerView and refreshes them from ApiClient while the fragment
 * is resumed. onViewCreated builds the list and its adapter. Tapping an item tracks the click and
 * opens its link through the main activity. onResume starts polling that fetches news on an io
 * thread and hands each response to updateNews on the main thread. onPause stops the polling
 * through the newsRefresh subscription. The adapter already exists when responses arrive, because
 * onViewCreated runs before onResume.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.adapters.NewsAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.utils.Event;
import com.pelrorex.schedules.library.utils.FlavorUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("WeakerAccess")
public class NewsFragment extends BaseFragment {
    private static final String TAG = "NewsFragment";

    @BindView(R.id.titlebar) TitleBarView titleBar;
    @BindView(R.id.news_list) RecyclerView newsList;

    /**
     * Created in onViewCreated, and refilled by updateNews.
     */
    private NewsAdapter adapter;

    /**
     * Kept so onPause can stop the polling that onResume started; each resume replaces it.
     */
    private Subscription newsRefresh;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Event.logEvent("News Opened");

        titleBar.update(getString(R.string.news));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                                                                    LinearLayoutManager.VERTICAL,
                                                                    false);
        newsList.setLayoutManager(layoutManager);
        adapter = new NewsAdapter(newsItem -> {
            Event.trackNewsItemClick(newsItem.getTitle(), getMainActivity());
            getMainActivity().openBrowser(newsItem.getLink());
        });
        newsList.setAdapter(adapter);

        Event.trackScreenView("news", getMainActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // No polling starts while the activity reports that it is restoring.
        if (!isAppRestoring()) {
            String leagueType = FlavorUtil.isAllSports() ? "all_leagues" : Sports.get().getAppLeague().getShortName();

            // The interval emits at once and then every 120 seconds, so the first fetch happens
            // immediately, and flatMap turns each tick into a getNews call. takeUntil passes on
            // the first response that arrives while the fragment is not visible, then ends the
            // stream.
            newsRefresh = Observable
                    .interval(0, 120, TimeUnit.SECONDS)
                    .flatMap(t -> ApiClient.get().getNews(leagueType, null))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .takeUntil(response -> !isVisible())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateNews,
                               throwable -> Log.e(TAG, "getNews", throwable));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (newsRefresh != null) {
            newsRefresh.unsubscribe();
        }
    }


    final void updateNews(Response<List<NewsItem>> response) {
        // Only a successful response with a body replaces the list; any other response is logged,
        // and the previous items stay.
        if (response.isSuccessful() && response.body() != null) {
            adapter.update(response.body());

        } else {
            Log.w(TAG, "updateNews unsuccessful, " + response.code() + ", " + response.message());
        }
    }
}

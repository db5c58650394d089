/*
 * Checks the app's exchanges with its server. ApiClient.log must upload a file. A /req/app answer
 * whose status is not "ok" must not be applied, while one applied before any league is stored must
 * take effect. A first-run splash sync must cope with the server stopped. State is read back
 * through GameDataSource for game 1501's away score, which stays 17 unless an answer is applied,
 * and through Settings and Sports for the updated-since marker and whether a server update is
 * still due.
 */
package com.pelrorex.schedules.library;

import android.content.Intent;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.peristence.GameDataSource;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {


    @Rule
    public final AppRunner.Server app = new AppRunner.Server();

    /** ApiClient.log uploads the file with its subject and message in a POST to /log. */
    @Test
    public void logReachesServer() {
        // A multipart part named "file" holding "first line", which the server records so its body
        // can be searched for that text.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "log.txt",
                RequestBody.create(MediaType.parse("text/plain"), "first line"));
        // toBlocking().first() waits for the response, so the server's getters below read a
        // finished request.
        assertTrue(ApiClient.get().log(file, "Feedback", "hello").toBlocking().first().isSuccessful());
        assertEquals("Feedback", app.server.getLogSubject());
        assertEquals("hello", app.server.getLogMessage());
        assertTrue(app.server.getLogBody().contains("first line"));
    }

    /** A /req/app answer whose status is not "ok" changes no game, no setting and leaves the update due. */
    @Test
    public void nonOkStatusIsNotApplied() throws Exception {
        MockWebServer failing = new MockWebServer();
        // The body reports game 1501 completed with 30 for the away team; if applied, the away
        // score would read 30 instead of 17.
        String body = "{\"status\":\"error\",\"dt\":\"2026-12-17T23:00:00.000Z\",\"games\":[{\"id\":1501,\"league_id\":3,"
                + "\"home_id\":28,\"away_id\":17,\"start\":\"2026-12-17T18:00:00Z\",\"status\":\"completed\",\"home_score\":20,\"away_score\":30}],\"wf\":{}}";
        failing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(body);
            }
        });
        failing.start();
        // Set before launch so the startup requests go to this server, as the recorded /req/app
        // path confirms.
        System.setProperty("schedules.api.url", failing.url("/").toString());
        // Read before launch so the check after it can show the marker was left unchanged.
        String since = Settings.get().getUpdatedSince();
        AppRunner.launch();
        // The request was recorded during launch, so takeRequest still returns it after shutdown.
        failing.shutdown();
        assertEquals("/req/app", failing.takeRequest().getRequestUrl().encodedPath());
        assertEquals(17, (int) GameDataSource.get().getGame(1501).getAwayScore());
        assertEquals(since, Settings.get().getUpdatedSince());
        assertTrue(Sports.get().shouldUpdateFromServer());
    }

    /** A /req/app answer applied before any league is stored keeps its games and moves the update time. */
    @Test
    public void appUpdateWithNoLeagueStored() {
        // Called directly with the rule server's answer for league 3 and since "0", without
        // launching the app, so no league is stored yet.
        Sports.get().updateFromAppUpdateResponse(ApiClient.get().updateApp(3L, "0").toBlocking().first());
        assertEquals(17, (int) GameDataSource.get().getGame(1501).getAwayScore());
        assertFalse(Sports.get().shouldUpdateFromServer());
    }

    /** When the first-run sync cannot reach the server, the app goes on to the bundled games with the update still due. */
    @Test
    public void failedSyncLeavesUpdateDue() throws Exception {
        // With the server stopped, the splash's sync cannot connect.
        AppRunner.stopServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The SplashActivity log entry marks that the failed sync was handled; only then is the
        // started activity checked.
        AppRunner.idleUntil(() -> ShadowLog.getLogsForTag("SplashActivity").size() > 0);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Both flags staying set means the sync is tried again later.
        assertTrue(Settings.get().isFirstLoad());
        assertTrue(Sports.get().shouldInitialize());
    }
}

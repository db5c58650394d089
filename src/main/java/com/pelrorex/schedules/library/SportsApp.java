/*
 * Application subclass that publishes itself through a static field as soon as the framework
 * constructs it, sets up crash reporting during attachBaseContext, and initializes Joda-Time,
 * Google Analytics, the Facebook SDK, Flurry and, in debug builds, Stetho in onCreate. Other code
 * records the foreground activity here through setActiveActivity and reads it back, optionally
 * narrowed to MainActivity.
 */
package com.pelrorex.schedules.library;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Utils;

import net.danlew.android.joda.JodaTimeAndroid;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "https://crash-reports.example/acra.php"
        , formUriBasicAuthLogin = "ACRA_LOGIN_PLACEHOLDER"
        , formUriBasicAuthPassword = "ACRA_PASSWORD_PLACEHOLDER")
public class SportsApp extends MultiDexApplication {
    private static final String TAG = "SportsApp";

    /**
     * Assigned in the constructor, so get() returns null only before the framework creates the
     * application.
     */
    private static SportsApp application;

    private Activity activeActivity;
    private Tracker gaTracker;

    public static SportsApp get() {
        return application;
    }

    public SportsApp() {
        application = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before ACRA is initialized so that classes in secondary dex files
        // can be loaded by the code that follows.
        MultiDex.install(this);

        // The following line triggers the initialization of ACRA
        initializeAcra();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Joda-Time is initialized first; the Joda, Facebook and Flurry steps catch and log their
        // own exceptions so one failing library does not stop the ones after it.
        initializeJoda();
        initializeGoogleAnalytics();
        initializeFacebook();
        initializeFlurry();
        initializeStetho();
    }

    private void initializeAcra() {
        ACRA.init(this);

        // Tags every crash report with the sport flavor, type and store flavor joined by spaces.
        ACRA.getErrorReporter().putCustomData("flavor", FlavorUtil.getSportFlavor() + " " + FlavorUtil.getType() + " " + FlavorUtil.getStoreFlavor());
    }

    private void initializeJoda() {
        try {
            // initialize the JodaTime static method
            JodaTimeAndroid.init(this);
        } catch (Exception e) {
            Log.e(TAG, "initializeJoda", e);
        }
    }

    private void initializeFacebook() {
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            Log.e(TAG, "initializeFacebook", e);
        }
    }

    private void initializeFlurry() {
        try {
            FlurryAgent.init(this, getString(R.string.key_flurry));
        } catch (Exception e) {
            Log.e(TAG, "initializeFlurry", e);
        }
    }

    private void initializeGoogleAnalytics() {
        getTracker();
    }

    /**
     * Synchronized so concurrent first calls create a single tracker; the tracker id comes from a
     * string resource.
     */
    public synchronized Tracker getTracker() {
        if (gaTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            gaTracker = analytics.newTracker(getString(R.string.key_google_analytics));

            gaTracker.enableAdvertisingIdCollection(true);
            gaTracker.enableAutoActivityTracking(true);
            gaTracker.enableExceptionReporting(true);
        }
        return gaTracker;
    }

    private void initializeStetho() {
        // Stetho's dumpapp and WebKit inspector are only enabled in debug builds.
        if (Utils.isDebugBuild()) {
            // Create an InitializerBuilder
            Stetho.InitializerBuilder builder =
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));

            // Initialize Stetho with the InitializerBuilder
            Stetho.initialize(builder.build());
        }
    }

    public void setActiveActivity(Activity activity) {
        this.activeActivity = activity;
    }

    public Activity getActiveActivity() {
        return activeActivity;
    }

    public MainActivity getMainActivity() {
        // Returns null unless the recorded activity is a MainActivity.
        return (activeActivity == null || !(activeActivity instanceof MainActivity)) ? null : (MainActivity) activeActivity;
    }

}

/*
 * Shows the splash screen, raises the saved app version code, clears game notifications and
 * forwards to MainActivity. It forwards at once, or, when Sports says initialization is needed,
 * after InitializationTask runs on a new thread with its results handled on the main thread.
 * Progress text from the task appears in the status view.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.InitializationTask;
import com.pelrorex.schedules.library.R;
import com.pelrorex.schedules.library.Sports;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.utils.FlavorUtil;
import com.pelrorex.schedules.library.utils.Measure;
import com.pelrorex.schedules.library.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements InitializationTask.ProgressUpdate {

    private static final String TAG = "SplashActivity";

    //views
    @BindView(R.id.status)
    TextView statusView;
    @Nullable
    @BindView(R.id.tagline)
    TextView taglineView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(FlavorUtil.isFancy() ? R.layout.activity_splash_fancy : R.layout.activity_splash);
        ButterKnife.bind(this);
        // The tagline may be missing from the inflated layout, hence the null check;
        // setCompoundDrawables needs bounds already set, so the icon is first sized 120 by 120
        // through Measure.densityInt.
        if (!FlavorUtil.isFancy() && taglineView != null) {
            Drawable d = ContextCompat.getDrawable(this, R.drawable.icon);
            d.setBounds(0, 0, Measure.densityInt(120), Measure.densityInt(120));
            taglineView.setCompoundDrawables(null, d, null, null);
        }

        int versionCode = Utils.getVersionCode();
        // Only raises the stored version code: stored 10 with current 12 saves 12, while stored 12
        // leaves the settings untouched.
        if (Settings.get().getVersionCode() < versionCode) {
            Settings.get().setVersionCode(versionCode);
            Settings.save();
        }

        GameAlarmManager.get().clearAllNotifications();

        //start the main activity
        if (Sports.get().shouldInitialize()) {
            //initialize asynchronously
            InitializationTask.initialize(this)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(f -> {
                        //start the main activity
                        startActivity(getMainActivityIntent());
                    }, e -> {
                        // An error comes after the bundled data is loaded (a failed rebuild
                        // emits 2), so the main activity starts on it as on completion.
                        Log.e(TAG, "initialize ", e);
                        startActivity(getMainActivityIntent());
                    });
        } else {
            startActivity(getMainActivityIntent());
        }
    }

    private Intent getMainActivityIntent() {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        // TextUtils.isEmpty treats null and "" alike, so a launch without an action leaves the
        // main intent's action unset.
        if (!TextUtils.isEmpty(getIntent().getAction())) {
            mainIntent.setAction(getIntent().getAction());
        }
        // The gid extra is put again as a long; if the stored value isn't a long, getLongExtra
        // yields -1.
        if (getIntent().hasExtra("gid")) {
            mainIntent.putExtra("gid", getIntent().getLongExtra("gid", -1));
        }
        return mainIntent;
    }


    @Override
    public void onProgressUpdated(String status) {
        // The task runs on a background thread, so the view change is handed to
        // Utils.runOnUiThread; each update also makes the status view visible.
        Utils.runOnUiThread(SplashActivity.this, () -> {
            if (statusView != null) {
                statusView.setText(status);
                statusView.setVisibility(View.VISIBLE);
            }
        });
    }
}

package jornada.unam.mx.lajornada.view.splash;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.jornada.R;

import java.util.Timer;
import java.util.TimerTask;

import jornada.unam.mx.lajornada.view.InitialActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds before the task fires: 2000 ms is 2 seconds.
     */
    private static final long SPLASH_SCREEN_DELAY = 2000;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        // TimerTask runs on the Timer's background thread once the delay elapses. It opens
        // InitialActivity and finishes this activity.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Start the next activity
                Intent mainIntent = new Intent().setClass(
                        SplashActivity.this, InitialActivity.class);
                startActivity(mainIntent);

                // Close the activity so the user won't able to go back this
                // activity pressing Back button
                finish();
            }
        };

        // Show the splash screen for a fixed delay.
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed or turned before the delay opens nothing; a turned one starts its own.
        timer.cancel();
    }
}

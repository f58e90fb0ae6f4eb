/*
 * Shows a splash layout for a fixed delay, then opens MainActivity with a slide animation. It then
 * finishes itself, so pressing back does not return here.
 */
package com.quatenor.dream11teamprediction;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

    /**
     * The delay is in milliseconds, so 3000 is three seconds.
     */
    private final int splashDelay = 3000;

    /**
     * The handler is created with the activity on the main thread, so the posted runnable runs
     * there.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.left_to_right2, R.anim.right_to_left2).toBundle();
                Intent mainIntent = new Intent(SplashActivity.this,MainActivity.class);
                SplashActivity.this.startActivity(mainIntent, bndlanimation);
                SplashActivity.this.finish();
            }
        }, splashDelay);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends cancels the pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

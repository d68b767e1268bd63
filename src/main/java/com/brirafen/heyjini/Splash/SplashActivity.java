/*
 * Shows the splash layout with the regular asset font on its title and subtitle, then closes
 * itself two seconds later.
 */
package com.brirafen.heyjini.Splash;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.R;

public class SplashActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        refreshUI();

        // The message's contents are ignored; any message it receives finishes the activity.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                SplashActivity.this.finish();
            }
        };
        // The delay is in milliseconds, so 2000 gives a two-second display.
        handler.sendEmptyMessageDelayed(0, 2000);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void refreshUI(){

        Typeface typeface_normal = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        TextView titleview = findViewById(R.id.splash_titleview);
        TextView subtitleview = findViewById(R.id.splash_subtitleview);

        titleview.setTypeface(typeface_normal);
        subtitleview.setTypeface(typeface_normal);

    }
}

/*
 * Applies the fonts, fills in the version line from the package info and shows or hides the
 * initialize button by the server setting, then wires the two buttons. refreshUI has to run after
 * setContentView because it looks up views of that layout. The initialize button is the only way
 * to return RESULT_OK; the back button leaves the result unset.
 */
package com.brirafen.heyjini.QnA;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

/**
 * FAQ and usage guide with the app version. When the server setting appUseFirmwareInit is 1, it
 * also shows the factory firmware initialize button, which returns RESULT_OK: MainActivity then
 * starts the initialize (request 12).
 */
public class QnAActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_qna);
        refreshUI();

        // Starts empty so that a failed package lookup still shows the version label, just with
        // nothing after the space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((AutofitTextView) findViewById(R.id.qna_version)).setText(getString(R.string.kSTRING_APPLICATION_VERSION) + " " + version);

        // Any value other than 1, including 0, hides the button with GONE, so it takes no space in
        // the layout. Its listener is still set below, but a gone view cannot be clicked.
        int firmwareInit = GeneralHelper.getInstance(this).getAppUseFirmwareInit();
        findViewById(R.id.firmware_initialize_startbutton).setVisibility(firmwareInit == 1 ? View.VISIBLE : View.GONE);

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.firmware_initialize_startbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Loads the fonts from assets on each call and casts views of activity_qna to AutofitTextView
     * and DoneButton. A layout whose views have other types would make these casts throw.
     */
    public void refreshUI() {
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");

        ((AutofitTextView) findViewById(R.id.qna_navititleview)).setTypeface(bold);
        ((AutofitTextView) findViewById(R.id.qna_titleview)).setTypeface(bold);
        ((AutofitTextView) findViewById(R.id.qna_guide_titleview)).setTypeface(bold);
        ((AutofitTextView) findViewById(R.id.qna_version)).setTypeface(light);
        ((DoneButton) findViewById(R.id.firmware_initialize_startbutton)).setTypeface(bold);
    }

    /**
     * Every exit goes through here, so both buttons play the end animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }
}

/*
 * Downloads the PDF on a background thread through AsyncTask.execute, then switches back to the
 * main thread to load it into the PDFView. A failed download hides the progress bar and shows a
 * network alert instead. Otherwise the progress bar is hidden by the viewer's load-complete or
 * error callback. Either button only finishes the screen.
 */
package com.brirafen.heyjini.Settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;

/**
 * Privacy policy: downloads the PDF of the "url" extra into the files dir, off the UI thread, and
 * shows it in the PDFView. The progress bar shows until the PDF is shown or fails.
 */
public class PDFViewActivity extends BaseActivity {

    /**
     * The download writes under this name and showPdf opens it from getFilesDir, so both sides
     * rely on this one constant.
     */
    private static final String PDF_FILE = "privacy.pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_pdf_view);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.imageButton).setOnClickListener(close);
        findViewById(R.id.buttonDone).setOnClickListener(close);

        final String url = getIntent().getStringExtra("url");
        // The Runnable runs on AsyncTask's default serial executor, so the network and file work
        // stays off the main thread. Views are touched only inside runOnUiThread.
        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    DownloadHelper.getInstance(PDFViewActivity.this).doDownload(url, PDF_FILE);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPdf(new File(getFilesDir(), PDF_FILE));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.progressbar).setVisibility(View.GONE);
                            showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_ALERT_FAILED_NETWORK), PDFViewActivity.this);
                        }
                    });
                }
            }
        });
    }

    private void showPdf(File file) {
        // The download can finish after the user has closed the screen. Returning then avoids
        // loading the file into an activity that is going away.
        if (isFinishing()) {
            return;
        }
        ((PDFView) findViewById(R.id.pdfView)).fromFile(file)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        findViewById(R.id.progressbar).setVisibility(View.GONE);
                    }
                })
                .onError(new OnErrorListener() {
                    // Errors are only logged. The progress bar is still hidden so it does not spin
                    // forever, but unlike a failed download no alert is shown.
                    @Override
                    public void onError(Throwable t) {
                        Log.d("PDFViewActivity", "pdf not shown: " + t);
                        findViewById(R.id.progressbar).setVisibility(View.GONE);
                    }
                })
                .load();
    }

    /**
     * Both buttons end here, so each exit plays the end animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }
}

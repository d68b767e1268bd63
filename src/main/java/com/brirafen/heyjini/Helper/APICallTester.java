/*
 * Runs a simple load test of the seat statistics call. Two text fields set how many requests to
 * send and how many milliseconds to wait between them. Start launches a worker thread that posts
 * each call to the UI thread, and each answer bumps a success or failure counter shown on screen.
 * Stop raises a flag the worker checks before each send, then zeroes the counters and fields. The
 * worker and the UI thread share requestCount, sendCount and threadStop.
 */
package com.brirafen.heyjini.Helper;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

public class APICallTester extends BaseActivity {

    /**
     * Stays empty if the package info cannot be read, and is then sent as the app version.
     */
    private String appVersion = "";

    /**
     * Requests to send in one run, taken from the count field; 0 when the field is empty or not a
     * number.
     */
    private int requestCount = 0;
    /**
     * Pause between requests in milliseconds, so 1000 waits one second.
     */
    private int sendInterval = 0;
    private int sendCount = 0;

    private int successCount = 0;
    private int failCount = 0;

    /**
     * Set by stop and read by the worker before every send.
     */
    private Boolean threadStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // actList is inherited; this screen adds itself on creation.
        actList.add(this);

        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_api_calltest);

        try {
            // versionName of this app's own package; a failed lookup only prints the stack trace.
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        refreshUI();

        DoneButton test_startButton = findViewById(R.id.test_start_button);
        DoneButton test_stopButton = findViewById(R.id.test_stop_button);
        test_startButton.setAlpha(1.0f);
        test_stopButton.setAlpha(1.0f);

        AutofitTextView send_interval_textview = findViewById(R.id.send_interval_textview);
        AutofitTextView request_count_textview = findViewById(R.id.request_count_textview);
        AutofitTextView response_sucesscount_textview = findViewById(R.id.response_sucesscount_textview);
        AutofitTextView response_failcount_textview = findViewById(R.id.response_failcount_textview);

        EditText send_interval_textfield = findViewById(R.id.send_interval_textfield);
        send_interval_textfield.setHint(getString(R.string.kSTRING_DIRECT_INVALID));
        send_interval_textfield.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field means 0, and so does text that is no whole number within int
                // range; start then warns of it.
                if(s.length() == 0) {
                    sendInterval = 0;
                } else {
                    try {
                        sendInterval = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        sendInterval = 0;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditText request_count_textfield = findViewById(R.id.request_count_textfield);
        request_count_textfield.setHint(getString(R.string.kSTRING_DIRECT_INVALID));
        request_count_textfield.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Parsed with the same rule as the interval field above, so a count such as 12a
                // gives 0.
                if(s.length() == 0) {
                    requestCount = 0;
                } else {
                    try {
                        requestCount = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        requestCount = 0;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void refreshUI(){


        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    public void clickedTestStart(View v) {

        // Cleared so a run can start again after stop.
        threadStop = false;

        // The warnings only show an alert and do not return, so the worker is still started; with
        // a count of 0 its loop ends at once.
        if(requestCount <= 0) {
            showAlertViewNoTitle( "Send Count 는 0보다 큰값을 입력해야 합니다." ,this,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        if(sendInterval <= 0) {
            showAlertViewNoTitle( "Send Interval 는 0보다 큰값을 입력해야 합니다.1000 은 1초입니다." ,this,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        // sendCount is reset only by stop, so after a finished run a second start sends nothing
        // until stop is pressed or the count field is raised above the number already sent.
        Thread worker = new Thread(new Runnable(){
            @Override
            public void run(){
                //텀 쓰레드 안의 내용...
                Thread.currentThread().setName("Alex's thread");

                // Runs until stop is pressed or sendCount reaches requestCount. Each request is
                // posted to the UI thread and counted here, so a busy UI thread adds none.
                while(!threadStop && requestCount > sendCount){
                    try{
                        runOnUiThread(new Runnable(){
                        @Override
                            public void run(){

                                // The same fixed payload goes out on every request; only the app
                                // version comes from the package.
                                seatStatistics("1,1,1", "1구역 1열 1번", "1,1,1,1,1,1,1,1,1,1,2,2,2,2,2,2,2,2,2,2,3,3,3,3,3,3,3,3,3,3,4", "2019-09-15", appVersion);
                            }
                        });
                        // Counted when the call is posted, not when it completes, so with an
                        // interval of 200 and a count of 10 the loop ends after about two seconds
                        // while answers may still be arriving.
                        sendCount++;
                        // A negative interval makes sleep throw; the catch below logs it and the
                        // loop goes on without a pause.
                        Thread.sleep(sendInterval);
                    }catch (Exception e){e.printStackTrace();}
                }//end of while
            }
        });
        worker.start();

    }

    public void clickedTestStop(View v){
        // The worker sees this only after its current sleep ends, then leaves its loop.
        threadStop = true;
        requestCount = 0;
        sendCount = 0;
        successCount = 0;
        // Setting the two fields to "0" next fires their watchers, which store 0 again, so the
        // fields and counters agree.
        failCount = 0;
        ((EditText) findViewById(R.id.request_count_textfield)).setText("0");
        ((EditText) findViewById(R.id.send_interval_textfield)).setText("0");
        ((AutofitTextView)findViewById(R.id.response_sucesscount_textview)).setText("0");
        ((AutofitTextView)findViewById(R.id.response_failcount_textview)).setText("0");
    }

    private void seatStatistics(String seat_array_data, String seat_array_string, String control_funtion_data,
                                String concert_date, String app_version) {

        // The handler is built inside the runnable posted to the UI thread, so it is created on
        // the UI thread.
        APIClient.seatStatistics(new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Each answer adds one and rewrites its label, so the two labels together count
                // answers received so far, which can trail sendCount.
                successCount = successCount + 1;

                ((AutofitTextView)findViewById(R.id.response_sucesscount_textview)).setText(String.valueOf(successCount));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("jdoe",  "onFailure");
                failCount = failCount + 1;
                ((AutofitTextView)findViewById(R.id.response_failcount_textview)).setText(String.valueOf(failCount));
                // super runs after the count, so the library's default failure handling still
                // happens.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            // A JSON error body or no answer at all (timeout, refused) comes here; count it too.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Turns the JSON body into text, keeping null as null, so both failure forms go
                // through the single counter update above.
                onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
            }

        }, seat_array_data, seat_array_string, control_funtion_data, concert_date, app_version);

    }
 }

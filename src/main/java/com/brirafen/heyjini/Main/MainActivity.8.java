package com.brirafen.heyjini.Main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brirafen.heyjini.HJMain.HJContent;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.AnimationHelper;
import com.brirafen.heyjini.Helper.CustomJavaScriptListener;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;
import com.brirafen.heyjini.gaiaotau.activities.ModelActivity;

public class MainActivity extends ModelActivity implements
        CustomJavaScriptListener {

    private class FirmwareInfo
    {
        private String path;
        private String name;
    }

    public class UpdateCheckHandler extends Handler {
        public static final int RESULT_OK = 0;
        public static final int RESULT_NEED_APP_UPDATE = 1;
        public static final int RESULT_FIRMWARE_INFO_EXIST = 2;
        public static final int RESULT_NEED_FACTORY_FIRMWARE_UPDATE = 3;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_OK:
                    prcessRegistBLEandRefreshUI();
                    break;
                case RESULT_NEED_APP_UPDATE:
                    // The version-check flag is cleared before the update dialog opens, so another
                    // check can start after it.
                    mIsDoingAppVersionCheck = false;
                    showAppUpdateDialog();
                    break;
                case RESULT_FIRMWARE_INFO_EXIST:
                    Log.d("test", "11111RESULT_NEED_FIRMWARE_UPDATE1111");
                    // msg.obj is passed through unchanged; the sender decides its type.
                    showFirmwareUpdateDialog(msg.obj);
                    break;
                case RESULT_NEED_FACTORY_FIRMWARE_UPDATE:
                    Log.d("test", "11111RESULT_NEED_FACTORY_FIRMWARE_UPDATE1111");
                    showFirmwareInitializeUpdateDialog(msg.obj);
                    break;
            }
        }
    }

    private Handler mMainHandler;

    private boolean mIsDoingAppVersionCheck;

    private boolean isTwoSecond;
    private boolean isDownloadEnd;
    private boolean isDownloadFail;
    private boolean isStartedBleService;
    private String mNewSeatFileVersion;

    boolean isOpenControlView;
    boolean isConnected;
    boolean isConnectedFully;
    Toast mToast;
    private ProgressDialog mProgDialog;

    @Override
    protected void onServiceConnected() {
        Log.d("kang", "MainActivity onServiceConnected ");
        isStartedBleService = true;

        // Without a handler nothing is scheduled, so neither the connect prompt nor the reconnect
        // happens.
        if(null != mMainHandler){
            // Waits 2000 ms after the service binds before prompting for a first connection or
            // reconnecting to the saved device.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A null last device means none has been saved yet, so the user is asked to
                    // connect instead of reconnecting automatically.
                    if(null == GeneralHelper.from(MainActivity.this).getLastDevice()){
                        AlertDialog.Builder ad_before = new AlertDialog.Builder(MainActivity.this);
                        ad_before.setTitle(getString(R.string.kSTRING_ALERT_TITLE));
                        ad_before.setMessage("지금 헤이지니 칫솔 살균기에 연결해 보시겠어요?")
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.kSTRING_ALERT_YES),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                openSmartConnectView(null);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.kSTRING_ALERT_NO),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                        AlertDialog alert = ad_before.create();
                        alert.show();
                    }else {
                        connectLastDevice();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onServiceDisconnected() {
        isStartedBleService = false;

        Log.d("kang", "MainActivity onServiceDisconnected ");
    }

    // 0: disconnected, 1: connecting, 2: connected; other states are ignored
    private void onConnectionStateHasChanged(int newState){
        if (newState == 0) {
            Log.d("kang", "MA:연결해제");
            isConnected = false;
            isConnectedFully = false;
            updateLeftListView();

            stopRefreshDataTask();
            HJContent.deleteAll();
            // Cancel the previous toast so repeated state changes do not queue up messages.
            if(null!=mToast){
                mToast.cancel();
            }

            // Only the title changes here; the dialog is not shown again, so this is visible only
            // if it is already open. It is dismissed after 1000 ms.
            mProgDialog.setTitle("연결이 해제되었습니다. 다시 연결을 시도해 주세요.");
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgDialog.dismiss();
                }
            }, 1000);

            mToast = Toast.makeText(this, "헤이지니에 연결해제 되었습니다.", Toast.LENGTH_SHORT);
            mToast.show();

        } else if (newState == 1) {
            Log.d("kang", "MA:연결중");
        } else if (newState == 2) {
            Log.d("kang", "MA:연결성공");
            // When the maximum MTU cannot be enabled, the firmware version is requested right
            // away.
            boolean isMtuSupport = mService.enableMaximumMTU(true);
            if(!isMtuSupport){
                Log.d("kang","MA:MTU not support,Send GetFirmwareVersion");
                mService.requestGetNordicFirmwareVersionA1();
            }
            mProgDialog.setTitle("연결되었습니다.");
            mProgDialog.show();
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgDialog.dismiss();
                }
            }, 500);

            // The connected flags are set only after the dialog is scheduled to close after 500
            // ms; updateLeftListView() then reads them.
            isConnected = true;
            isConnectedFully = true;
            updateLeftListView();
        }
    }

    private class DownloadConcertSeatsTask extends AsyncTask<Object, Integer, Long> {

        @Override
        protected Long doInBackground(Object... params) {

            long sum = -1;
            isDownloadFail = false;
            try {
                Log.d("test","doDownload");

                // sum stays -1 unless doDownload returns normally, so the finally block flags a
                // failure for any throwable, including ones the catch above does not take.
                DownloadHelper.getInstance(MainActivity.this).doDownload(APIClient.getConcertSeatUrl(), "current.json");
                sum = 0;
            } catch (Exception e) {
                e.printStackTrace();
                isDownloadFail = true;
            }finally {
                // This check runs even when the catch already set the flag; it only ever sets
                // isDownloadFail to true, never back to false.
                if (sum!=0){
                    isDownloadFail = true;
                }
            }
            return sum;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Long result) {

            // Record completion first so the two-second timer path can tell the download has
            // finished.
            isDownloadEnd = true;

            // The download view is hidden here only if the two-second wait has already passed;
            // otherwise it stays visible and this result is left for that path to show.
            if(isTwoSecond){
                LinearLayout downloadView = (LinearLayout)findViewById(R.id.downloadView);
                downloadView.setVisibility(View.GONE);

                if(isDownloadFail){
                    showAlertView(getString(R.string.kSTRING_ALERT_TITLE),
                            getString(R.string.kSTRING_INFO_DATA_DOWNLOAD_FAILED),
                            MainActivity.this);
                }
            }


            // The new seat file version is stored only after a successful download, so a failed
            // attempt keeps the previous version and falls back to getControlData().
            if(!isDownloadFail){
                GeneralHelper.getInstance(MainActivity.this).setSeatFileVersion(mNewSeatFileVersion);
                Log.d("test", "setControlDataZero C5_STATE_NEW_JSON_SEAT ");
            }else{
                Log.d("test","getControlData 11 ");
                getControlData();
            }
        }


    }


    public void checkFinished(){

    }

    private void registBLEService(){

    }




    private final class openControlViewAnimationListener implements
            Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            RelativeLayout controlLayout = (RelativeLayout) findViewById(R.id.control_top_layout);
            ImageButton openButton = (ImageButton) findViewById(R.id.control_open_button);
            TextView titleTextView = (TextView) findViewById(R.id.main_controltitleview);

            ImageView maskImageView = (ImageView)findViewById(R.id.main_dim_view);

            // The direction comes from isOpenControlView at the time the animation ends. Both
            // branches move by the title's current height over 250 ms.
            if (isOpenControlView== true) {

                int newHeight = titleTextView.getHeight();
                // Opening slides the control down by the title height, turns the button to 180
                // degrees, fades the title and control mask out and fades the dim view in.
                AnimationHelper.getInstance().moveAnimation(controlLayout, 0.0f, 0.0f, 0.0f, newHeight, 250);
                AnimationHelper.getInstance().rotateAnimation(openButton, 0.0f, 180.0f, 250);

                AnimationHelper.getInstance().alphaAnimation(titleTextView, false, 250);
                AnimationHelper.getInstance().alphaAnimation(findViewById(R.id.control_mask_imageview), false, 250);


                AnimationHelper.getInstance().alphaAnimation(maskImageView, true, 250);


            } else {

                int newHeight = titleTextView.getHeight();
                // Closing reverses every step of the opening branch.
                AnimationHelper.getInstance().moveAnimation(controlLayout, 0.0f, 0.0f, newHeight, 0.0f, 250);
                AnimationHelper.getInstance().rotateAnimation(openButton, 180.0f, 0.0f, 250);

                AnimationHelper.getInstance().alphaAnimation(titleTextView, true, 250);
                AnimationHelper.getInstance().alphaAnimation(findViewById(R.id.control_mask_imageview), true, 250);

                AnimationHelper.getInstance().alphaAnimation(maskImageView, false, 250);

            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

}

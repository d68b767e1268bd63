/*
 * Lets the user pick a skin from a looping pager and saves the choice. onCreate sets the main
 * background from a local version file, hides the download overlay, and then builds the pager. If
 * a download flag is set, it first shows the overlay and, on a background thread, fetches every
 * profile and background image listed in a local skin version file, updating a "done / total"
 * label as it goes. Pages 0 and 10 stand in for the last and first skins, so when scrolling stops
 * on either one the pager jumps to the real page. doDone turns the last reported position into the
 * saved skin index.
 */
package com.brirafen.heyjini.Skin;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.Common.CustomViews.RoundImageView;
import com.brirafen.heyjini.Common.CustomViews.Skin_ViewPager_Adapter;
import com.brirafen.heyjini.Helper.APIClient;
import com.brirafen.heyjini.Helper.AnimationHelper;
import com.brirafen.heyjini.Helper.DownloadHelper;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;

import java.io.File;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

public class SkinActivity extends BaseActivity  {
    /**
     * Assigned only in initPagerView, so it is null until the pager has been built.
     */
    public RoundImageView skinImageView;
    private Skin_ViewPager_Adapter adapter;
    /**
     * Pager position last reported by onPageScrolled. doDone reads it, and the idle handler in
     * initPagerView uses it to decide on the wrap-around jump.
     */
    int  mSkinPosition;
    /**
     * Number of image pairs whose downloads have started. It is written on the background thread
     * and shown over mJsonArraySize by the UI-thread callback.
     */
    int downloadIdx;
    /**
     * Length of the images array in skin_version.json; it is set only once that file has loaded.
     */
    int mJsonArraySize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the closing animation that finish applies.
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        setContentView(R.layout.activity_skin);


        setSkinBackground();

        // Matches the pager's starting item 1, the first real skin, so doDone saves index 0 if the
        // user confirms without scrolling.
        mSkinPosition =1;
        downloadIdx = 0;


        initSkinInfoLabel();

        // Must run before setSkinImage: this sets the overlay's alpha to 0, and setSkinImage
        // raises it to 1 when a download runs, so the reverse order would hide the overlay during
        // downloads.
        initDownloadView();

        setSkinImage();

        refreshUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shows the downloaded background named by main_version.json when that file is present, and
     * the bundled image otherwise. Any exception, such as a missing backgroundName key, also falls
     * back to the bundled image.
     */
    private  void setSkinBackground(){
        try {

            JSONObject jsonObject = DownloadHelper.getInstance(this).loadLocalVersion("main_version.json");
            ImageView imageView = findViewById(R.id.imageView2);

            if (jsonObject != null) {
                String backgroundName = jsonObject.getString("backgroundName");

                File verFile = new File(getFilesDir(), "main_version.json");
                if(verFile.exists()){

                    mImageLoader.displayImage("file://"+getFilesDir().getPath()+"/"+backgroundName, imageView);
                }else {
                    verFile.delete();
                    imageView.setImageResource(R.drawable.app_main_img);
                }
            }else{
                imageView.setImageResource(R.drawable.app_main_img);
            }
        } catch (Exception e) {
            ImageView imageView = findViewById(R.id.imageView2);
            imageView.setImageResource(R.drawable.app_main_img);
            e.printStackTrace();
        }
    }


    /**
     * With the download flag off, the pager is built at once. With it on, the overlay is made
     * opaque and the work moves to a background thread that downloads two images for each entry
     * before the pager is built back on the UI thread.
     */
    private void setSkinImage() {

        Log.d("다운로드 확인","응응");
        if(GeneralHelper.getInstance(this).getSkinDownload() == false ){

            initPagerView();
            Log.d("다운로드 확인","다운로드 안함");
            return;
        }


        RelativeLayout relativeLayout = findViewById(R.id.skin_dim_layout);
        relativeLayout.setAlpha(1f);


        // Runs off the UI thread so the downloads don't block it; every view change goes back
        // through runOnUiThread.
        AsyncTask.execute(new Runnable() {
            public void run() {
                try{

                    JSONObject jsonObject = DownloadHelper.getInstance(SkinActivity.this).loadLocalVersion("skin_version.json");
                    // If loadLocalVersion returned null or the images array were absent, this
                    // would throw and land in the catch, which keeps the download flag on.
                    mJsonArraySize =  jsonObject.getJSONArray("images").length();

                    for (int i = 0 ; i< mJsonArraySize ; i++){

                        // Incremented before each entry's downloads, so with 3 entries the label
                        // reads 1 / 3, 2 / 3, then 3 / 3.
                        downloadIdx++;
                        Log.d("다운로드 확인","응응"+i);
                        String sProfilePath = jsonObject.getJSONArray("images").getJSONObject(i).getString("profilePath");
                        String sProfileName= jsonObject.getJSONArray("images").getJSONObject(i).getString("profileName");

                        String sBackgroungPath= jsonObject.getJSONArray("images").getJSONObject(i).getString("backgroundPath");
                        String sBackgroundName= jsonObject.getJSONArray("images").getJSONObject(i).getString("backgroundName");

                        // Each URL is the matching base URL plus the entry's path, and the local
                        // file takes the entry's name field.
                        DownloadHelper.getInstance(SkinActivity.this).doDownload(APIClient.getProfileImageUrl()+sProfilePath, sProfileName);
                        DownloadHelper.getInstance(SkinActivity.this).doDownload(APIClient.getBackgroundImageUrl()+sBackgroungPath, sBackgroundName);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                AutofitTextView progressView = findViewById(R.id.skin_progresstitleview);
                                progressView.setText(downloadIdx+" / " +mJsonArraySize);
                            }
                        });
                    }
                    // Reached only after every entry is processed; clearing the flag makes the
                    // next visit skip downloading.
                    GeneralHelper.getInstance(SkinActivity.this).setSkinDownload(false);

                }
                catch (Exception e){
                    // Any failure leaves the flag on, so the whole list is downloaded again on the
                    // next visit.
                    GeneralHelper.getInstance(SkinActivity.this).setSkinDownload(true);

                }
                finally {
                    // The finally block runs on success and failure alike, so the pager is built
                    // and the overlay hidden either way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            initPagerView();
                            hideDimView();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the three asset fonts on every call: bold for the nav title and button, light for the
     * title and progress label, regular for the download label.
     */
    public  void refreshUI(){

        Typeface typeface_light = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
        Typeface typeface_normal = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
        Typeface typeface_bold = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");

        AutofitTextView navititleview = findViewById(R.id.skin_navititleview);
        AutofitTextView titleview = findViewById(R.id.skin_titleview);
        DoneButton donebutton = findViewById(R.id.skin_donebutton);

        AutofitTextView downloadview = findViewById(R.id.skin_downloadititleview);
        AutofitTextView progressview = findViewById(R.id.skin_progresstitleview);


        navititleview.setTypeface(typeface_bold);
        titleview.setTypeface(typeface_light);
        donebutton.setTypeface(typeface_bold);


        downloadview.setTypeface(typeface_normal);
        progressview.setTypeface(typeface_light);


    }
    public void showDimView(){

        RelativeLayout relativeLayout = findViewById(R.id.skin_dim_layout);
        // The flag passed as true is the only difference from hideDimView, which passes false.
        AnimationHelper.getInstance().alphaAnimation(relativeLayout, true, 1);
    }

    public void hideDimView(){

        RelativeLayout relativeLayout = findViewById(R.id.skin_dim_layout);
        AnimationHelper.getInstance().alphaAnimation(relativeLayout, false, 1);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this closing animation replaces the default one.
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
    }

    /**
     * Each call creates a fresh adapter and a fresh listener. Item 1 is the first real skin, which
     * leaves page 0 free to act as the wrap-around copy.
     */
    public void initPagerView(){
        adapter = new Skin_ViewPager_Adapter(this);
        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Scroll callbacks report the page at the left edge, so once scrolling settles
                // this holds the shown page.
                mSkinPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // 0 idle  1 드래그  2 세틀링

                //상태가 없음일떄만
                if(state == ViewPager.SCROLL_STATE_IDLE){

                    Log.d("test","position "+mSkinPosition);
                    // Page 0 copies the last real skin and page 10 the first. Jumping without
                    // animation to 9 or 1 lets swiping loop; for example, swiping right from 9
                    // reaches 10 and is moved to 1.
                    if(mSkinPosition == 0){
                        viewPager.setCurrentItem(9, false);
                    }
                    else if(mSkinPosition == 10){
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });

        // Looked up here, so it stays null when the pager is never built.
        skinImageView = findViewById(R.id.skin_imageView);
    }

    public void initSkinInfoLabel(){

        TextView txt = findViewById(R.id.skin_titleview);
        txt.setText(getString(R.string.kSTRING_SKIN_TITLE));
    }

    public void initDownloadView(){

        RelativeLayout relativeLayout = findViewById(R.id.skin_dim_layout);
        relativeLayout.setAlpha(0f);

    }


    public void doBack(View v) {

        back();
    }


    public void doSkinRight(View v){

        ViewPager pager = findViewById(R.id.viewpager);
        // This is an animated step; landing on page 0 or 10 is then corrected by the idle handler
        // in initPagerView.
        pager.setCurrentItem(pager.getCurrentItem() +1, true);

    }

    public void doSkinLeft(View v){

        ViewPager pager = findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getCurrentItem()-1, true);

    }

    /**
     * Page 0 (the last member again) saves index 8 and page 10 (the first member again) saves 0.
     * Every other page saves its position minus one, e.g. page 3 saves index 2.
     */
    public  void doDone(View v){

        // Reads mSkinPosition rather than the pager's current item, so the saved index follows the
        // last scroll callback.
        GeneralHelper helper = GeneralHelper.from(this);
        if(mSkinPosition == 0){
            helper.setCurrentSkinIdx(8);
        }else if(mSkinPosition == 10){
            helper.setCurrentSkinIdx(0);
        }else{
            helper.setCurrentSkinIdx(mSkinPosition-1);
        }


        // Saved before closing, so the choice is stored by the time the screen is gone.
        back();

    }
    public void back() {

        // doBack and doDone both close through here, so the overridden finish and its animation
        // apply to both.
        this.finish();
    }

}

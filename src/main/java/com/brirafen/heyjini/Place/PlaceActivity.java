package com.brirafen.heyjini.Place;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import me.grantland.widget.AutofitTextView;

/**
 * Ticket entry, opened instead of StadiumActivity when the server's ticket input mode is 1. The
 * barcode button scans the ticket with the camera inside barcode_camera_base_layout; the direct
 * button opens BarcodeDirectActivity to type the number. A scanned code is checked as a typed one
 * and opens PlaceResultActivity with the code in the "barcode" extra.
 */
public class PlaceActivity extends BaseActivity
{
	private BarcodeView mBarcodeView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actList.add(this);
		overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
		setContentView(R.layout.activity_place);
		refreshUI();
		
		findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doBack(view);
			}
		});
		findViewById(R.id.place_directbutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doDirect(view);
			}
		});
		findViewById(R.id.place_barcodebutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doBarcode(view);
			}
		});
	}
	
	public void refreshUI() {
		Typeface light = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
		Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");
		
		((AutofitTextView)findViewById(R.id.place_navititleview)).setTypeface(bold);
		((AutofitTextView)findViewById(R.id.place_titleview)).setTypeface(regular);
		((AutofitTextView)findViewById(R.id.place_subtitleview)).setTypeface(light);
		((AutofitTextView)findViewById(R.id.place_infotitleview)).setTypeface(light);
		((DoneButton)findViewById(R.id.place_barcodebutton)).setTypeface(bold);
		((DoneButton)findViewById(R.id.place_directbutton)).setTypeface(bold);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mBarcodeView != null)
			mBarcodeView.resume();
	}
	
	@Override
	protected void onPause() {
		// The camera is given back whenever the screen leaves the front.
		if(mBarcodeView != null)
			mBarcodeView.pause();
		super.onPause();
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
	}
	
	public void doBack(View view) {
		finish();
	}
	
	public void doDirect(View view) {
		startActivity(new Intent(PlaceActivity.this, BarcodeDirectActivity.class));
	}
	
	/**
	 * Shows the camera preview in barcode_camera_base_layout and reads one barcode from it.
	 */
	public void doBarcode(View view) {
		if(mBarcodeView == null) {
			mBarcodeView = new BarcodeView(this);
			((RelativeLayout)findViewById(R.id.barcode_camera_base_layout)).addView(mBarcodeView,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		mBarcodeView.decodeSingle(new BarcodeCallback() {
			@Override
			public void barcodeResult(BarcodeResult result) {
				openResult(result.getText());
			}
		});
		mBarcodeView.resume();
	}
	
	/**
	 * The same check as a typed code (at least 13 characters, a date that checkPlaceInfoDate
	 * accepts); a code that passes opens PlaceResultActivity.
	 */
	private void openResult(String barcode) {
		if(barcode.length() < 13 || !GeneralHelper.from(this).checkPlaceInfoDate(barcode)) {
			showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_DIRECT_FAILED), this);
			return;
		}
		Intent intent = new Intent(PlaceActivity.this, PlaceResultActivity.class);
		intent.putExtra("barcode", barcode);
		startActivity(intent);
	}
}

/*
 * Screen where the user types a barcode by hand. On creation it applies custom fonts and hides the
 * clear button, which a text watcher then shows only while the field holds text. Done runs
 * validation, which requires at least 13 characters and acceptance by
 * `GeneralHelper.checkPlaceInfoDate`. On success it starts `PlaceResultActivity` with the text as
 * the "barcode" extra; otherwise it shows the same failure alert for either reason. Custom
 * transition animations are applied both when opening and when finishing.
 */
package com.brirafen.heyjini.Place;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.brirafen.heyjini.Base.BaseActivity;
import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.Helper.GeneralHelper;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public class BarcodeDirectActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this activity to the `actList` inherited from `BaseActivity`.
		actList.add(this);
		overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
		setContentView(R.layout.activity_barcode_direct);
		refreshUI();
		
		// The field starts empty, so the clear button starts fully transparent. It is hidden by
		// alpha only, so it keeps its place in the layout.
		findViewById(R.id.barcode_direct_clear_button).setAlpha(0.0f);
		
		final EditText editText = findViewById(R.id.place_direct_textfield);
		editText.setHint(getString(R.string.kSTRING_DIRECT_INVALID));
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ImageButton deleteImageButton = findViewById(R.id.barcode_direct_clear_button);
				// Runs on every edit: any non-empty text makes the button opaque, and deleting the
				// last character hides it again.
				if(s.toString().length() > 0)
				    deleteImageButton.setAlpha(1.0f);
				else
					deleteImageButton.setAlpha(0.0f);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
	    });
	}
	
	public void refreshUI() {
		// Typefaces are created from the asset files on every call to `refreshUI`.
		Typeface light = Typeface.createFromAsset(getAssets(), "fonts/light_font.otf");
		Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/regular_font.otf");
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/bold_font.otf");
		
		AutofitTextView place_direct_navititleview = findViewById(R.id.place_direct_navititleview);
		AutofitTextView stadium_titleview = findViewById(R.id.stadium_titleview);
		EditText place_direct_textfield = findViewById(R.id.place_direct_textfield);
		DoneButton place_direct_donebutton = findViewById(R.id.place_direct_donebutton);
		place_direct_navititleview.setTypeface(bold);
		stadium_titleview.setTypeface(light);
		place_direct_textfield.setTypeface(regular);
		place_direct_donebutton.setTypeface(bold);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after `super.finish()` so the closing animation pair replaces the default exit
		// transition.
		overridePendingTransition(R.anim.end_enter, R.anim.end_exit);
	}
	
	/**
	 * These handlers take a View so they can serve as click callbacks.
	 */
	public void doBack(View view) {
		back();
	}
	
	public void back() {
	    finish();
	}
	
	public void doDone(View view) {
		// The result screen is opened only after both validation checks pass; otherwise `isValid`
		// has already shown the alert.
		if(isValid()) {
			String barcode = ((EditText)findViewById(R.id.place_direct_textfield)).getText().toString();
			Intent intent = new Intent(BarcodeDirectActivity.this, PlaceResultActivity.class);
			intent.putExtra("barcode", barcode);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}
	
	/**
	 * Setting null empties the field, which fires `onTextChanged` with length 0 and hides the
	 * clear button.
	 */
	public void doDeleteText(View view) {
		((EditText)findViewById(R.id.place_direct_textfield)).setText(null);
	}
	
	public boolean isValid() {
		String barcode = ((EditText)findViewById(R.id.place_direct_textfield)).getText().toString();
		Log.d("입력된 바코드 번호", ""+barcode);
		GeneralHelper generalHelper = GeneralHelper.from(this);
		// Length is checked first: 12 characters fails here without calling the helper, while 13
		// or more goes on to `checkPlaceInfoDate`.
		if(barcode.length() < 13) {
			showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_DIRECT_FAILED), this);
			return false;
		} else {
			if(!generalHelper.checkPlaceInfoDate(barcode)) {
				showAlertView(getString(R.string.kSTRING_ALERT_TITLE), getString(R.string.kSTRING_DIRECT_FAILED), this);
				return false;
			}
		}
		
		return true;
	}
}

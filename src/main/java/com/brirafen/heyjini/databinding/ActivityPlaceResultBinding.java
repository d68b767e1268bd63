/*
 * Gives typed access to the views of the activity_place_result layout, whose root is a
 * FrameLayout. Either inflate overload creates that tree and hands the root to bind, which also
 * accepts a root inflated elsewhere. bind casts the root, then runs twelve lookups in a fixed
 * order and builds the instance only when every one finds a view, so no public field is null. If a
 * lookup fails, binding stops at once with a NullPointerException naming that id; each field is
 * set once and never reassigned.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityPlaceResultBinding implements ViewBinding
{
	/**
	 * Returned by getRoot; activityMain refers to the same view.
	 */
	@NonNull
	private final FrameLayout rootView;
	
	/**
	 * Not found by id: bind assigns the root itself here.
	 */
	@NonNull
	public final FrameLayout activityMain;
	
	@NonNull
	public final RelativeLayout barcodeDirectNaviLayout;
	
	@NonNull
	public final LinearLayout downloadView;
	
	/**
	 * imageButton and infoButton are both ImageButton but are found by separate ids, so they are
	 * distinct views unless the layout reuses an id.
	 */
	@NonNull
	public final ImageButton imageButton;
	
	@NonNull
	public final ImageView imageView6;
	
	@NonNull
	public final ImageButton infoButton;
	
	@NonNull
	public final AutofitTextView placeResultDateview;
	
	@NonNull
	public final DoneButton placeResultDonebutton;
	
	@NonNull
	public final AutofitTextView placeResultNavititleview;
	
	@NonNull
	public final DoneButton placeResultRetrybutton;
	
	@NonNull
	public final AutofitTextView placeResultTicketview;
	
	@NonNull
	public final AutofitTextView placeTitleview;
	
	@NonNull
	public final TextView textView;
	
	/**
	 * Private: only bind builds instances, after checking each view non-null.
	 */
	private ActivityPlaceResultBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityMain, @NonNull RelativeLayout barcodeDirectNaviLayout, @NonNull LinearLayout downloadView, @NonNull ImageButton imageButton, @NonNull ImageView imageView6, @NonNull ImageButton infoButton, @NonNull AutofitTextView placeResultDateview, @NonNull DoneButton placeResultDonebutton, @NonNull AutofitTextView placeResultNavititleview, @NonNull DoneButton placeResultRetrybutton, @NonNull AutofitTextView placeResultTicketview, @NonNull AutofitTextView placeTitleview, @NonNull TextView textView)
	{
		this.rootView = rootView;
		this.activityMain = activityMain;
		this.barcodeDirectNaviLayout = barcodeDirectNaviLayout;
		this.downloadView = downloadView;
		this.imageButton = imageButton;
		this.imageView6 = imageView6;
		this.infoButton = infoButton;
		this.placeResultDateview = placeResultDateview;
		this.placeResultDonebutton = placeResultDonebutton;
		this.placeResultNavititleview = placeResultNavititleview;
		this.placeResultRetrybutton = placeResultRetrybutton;
		this.placeResultTicketview = placeResultTicketview;
		this.placeTitleview = placeTitleview;
		this.textView = textView;
	}
	
	@Override
	@NonNull
	public FrameLayout getRoot()
	{
		return rootView;
	}
	
	/**
	 * Inflates detached and without parent layout params; the caller must attach getRoot() itself.
	 */
	@NonNull
	public static ActivityPlaceResultBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	/**
	 * parent is passed to inflate with attach false, so it only supplies layout params; attaching
	 * is done by addView afterwards. attachToParent true therefore needs a non-null parent.
	 */
	@NonNull
	public static ActivityPlaceResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.activity_place_result, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static ActivityPlaceResultBinding bind(@NonNull View rootView)
	{
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// A break from anywhere in this block skips the return, with id still naming the failed
		// lookup for the error path below.
		missingId:
		{
			// The cast runs before id is ever assigned and throws ClassCastException rather than
			// breaking, so the error path only runs once id holds a real lookup.
			FrameLayout activityMain = (FrameLayout) rootView;
			
			id = R.id.barcode_direct_navi_layout;
			RelativeLayout barcodeDirectNaviLayout = rootView.findViewById(id);
			if (barcodeDirectNaviLayout == null)
			{
				break missingId;
			}
			
			id = R.id.downloadView;
			LinearLayout downloadView = rootView.findViewById(id);
			if (downloadView == null)
			{
				break missingId;
			}
			
			id = R.id.imageButton;
			ImageButton imageButton = rootView.findViewById(id);
			if (imageButton == null)
			{
				break missingId;
			}
			
			id = R.id.imageView6;
			ImageView imageView6 = rootView.findViewById(id);
			if (imageView6 == null)
			{
				break missingId;
			}
			
			id = R.id.infoButton;
			ImageButton infoButton = rootView.findViewById(id);
			if (infoButton == null)
			{
				break missingId;
			}
			
			id = R.id.place_result_dateview;
			AutofitTextView placeResultDateview = rootView.findViewById(id);
			if (placeResultDateview == null)
			{
				break missingId;
			}
			
			// The two DoneButton fields, placeResultDonebutton and placeResultRetrybutton, are
			// checked in this order, so if both are missing the exception names
			// place_result_donebutton.
			id = R.id.place_result_donebutton;
			DoneButton placeResultDonebutton = rootView.findViewById(id);
			if (placeResultDonebutton == null)
			{
				break missingId;
			}
			
			id = R.id.place_result_navititleview;
			AutofitTextView placeResultNavititleview = rootView.findViewById(id);
			if (placeResultNavititleview == null)
			{
				break missingId;
			}
			
			id = R.id.place_result_retrybutton;
			DoneButton placeResultRetrybutton = rootView.findViewById(id);
			if (placeResultRetrybutton == null)
			{
				break missingId;
			}
			
			id = R.id.place_result_ticketview;
			AutofitTextView placeResultTicketview = rootView.findViewById(id);
			if (placeResultTicketview == null)
			{
				break missingId;
			}
			
			id = R.id.place_titleview;
			AutofitTextView placeTitleview = rootView.findViewById(id);
			if (placeTitleview == null)
			{
				break missingId;
			}
			
			id = R.id.textView;
			TextView textView = rootView.findViewById(id);
			if (textView == null)
			{
				break missingId;
			}
			
			// Reached only after all twelve lookups succeed; the second cast of rootView yields
			// the same object as activityMain.
			return new ActivityPlaceResultBinding((FrameLayout) rootView, activityMain, barcodeDirectNaviLayout, downloadView, imageButton, imageView6, infoButton, placeResultDateview, placeResultDonebutton, placeResultNavititleview, placeResultRetrybutton, placeResultTicketview, placeTitleview, textView);
		}
		// getResourceName turns the failed numeric id into its full resource name for the
		// exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

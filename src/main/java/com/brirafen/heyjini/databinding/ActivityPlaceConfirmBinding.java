/*
 * Gives typed access to the views of the activity_place_confirm layout, whose root is a
 * FrameLayout. The inflate overloads create the tree from that layout and pass its root to bind,
 * which also works on a root inflated elsewhere. bind casts the root, then runs twelve
 * findViewById lookups in a fixed order; only when all succeed does it call the private
 * constructor, so every public field is non-null. The first failed lookup ends binding with a
 * NullPointerException that names the missing id, and no instance is returned.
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

public final class ActivityPlaceConfirmBinding implements ViewBinding
{
	/**
	 * The view that bind received, returned by getRoot; activityMain refers to the same object.
	 */
	@NonNull
	private final FrameLayout rootView;
	
	/**
	 * Not looked up: bind sets it to the root view itself.
	 */
	@NonNull
	public final FrameLayout activityMain;
	
	@NonNull
	public final RelativeLayout barcodeDirectNaviLayout;
	
	@NonNull
	public final LinearLayout downloadView;
	
	@NonNull
	public final ImageButton imageButton;
	
	@NonNull
	public final ImageView imageView6;
	
	@NonNull
	public final DoneButton placeInfoChangebutton;
	
	@NonNull
	public final AutofitTextView placeInfoTextAutoRemove;
	
	@NonNull
	public final DoneButton placeResultDonebutton;
	
	@NonNull
	public final AutofitTextView placeResultNavititleview;
	
	@NonNull
	public final AutofitTextView placeTicketDateView;
	
	@NonNull
	public final AutofitTextView placeTicketInfoView;
	
	@NonNull
	public final AutofitTextView placeTitleview;
	
	@NonNull
	public final TextView textView;
	
	/**
	 * Private: bind is the only caller, and it passes only views it has already checked.
	 */
	private ActivityPlaceConfirmBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityMain, @NonNull RelativeLayout barcodeDirectNaviLayout, @NonNull LinearLayout downloadView, @NonNull ImageButton imageButton, @NonNull ImageView imageView6, @NonNull DoneButton placeInfoChangebutton, @NonNull AutofitTextView placeInfoTextAutoRemove, @NonNull DoneButton placeResultDonebutton, @NonNull AutofitTextView placeResultNavititleview, @NonNull AutofitTextView placeTicketDateView, @NonNull AutofitTextView placeTicketInfoView, @NonNull AutofitTextView placeTitleview, @NonNull TextView textView)
	{
		this.rootView = rootView;
		this.activityMain = activityMain;
		this.barcodeDirectNaviLayout = barcodeDirectNaviLayout;
		this.downloadView = downloadView;
		this.imageButton = imageButton;
		this.imageView6 = imageView6;
		this.placeInfoChangebutton = placeInfoChangebutton;
		this.placeInfoTextAutoRemove = placeInfoTextAutoRemove;
		this.placeResultDonebutton = placeResultDonebutton;
		this.placeResultNavititleview = placeResultNavititleview;
		this.placeTicketDateView = placeTicketDateView;
		this.placeTicketInfoView = placeTicketInfoView;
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
	 * Inflates without a parent, so the root is neither attached nor given container layout
	 * params; the caller attaches getRoot() itself.
	 */
	@NonNull
	public static ActivityPlaceConfirmBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	/**
	 * inflate gets parent only for layout params, since attach is false there; the addView below
	 * attaches when asked. With attachToParent true, parent must be non-null, because addView is
	 * called on it.
	 */
	@NonNull
	public static ActivityPlaceConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.activity_place_confirm, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static ActivityPlaceConfirmBinding bind(@NonNull View rootView)
	{
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// Any break leaves this block with id holding the lookup that failed; the success path
		// returns from inside, so the code after the block runs only on failure.
		missingId:
		{
			// This cast runs before id is first assigned; a root that is not a FrameLayout throws
			// ClassCastException here rather than breaking, so the error path never reads an
			// unassigned id.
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
			
			// placeInfoChangebutton and placeResultDonebutton below are both DoneButton, found by
			// separate ids; if two views in the tree share one id, findViewById returns whichever
			// it reaches first.
			id = R.id.place_info_changebutton;
			DoneButton placeInfoChangebutton = rootView.findViewById(id);
			if (placeInfoChangebutton == null)
			{
				break missingId;
			}
			
			id = R.id.place_info_text_auto_remove;
			AutofitTextView placeInfoTextAutoRemove = rootView.findViewById(id);
			if (placeInfoTextAutoRemove == null)
			{
				break missingId;
			}
			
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
			
			id = R.id.place_ticket_date_view;
			AutofitTextView placeTicketDateView = rootView.findViewById(id);
			if (placeTicketDateView == null)
			{
				break missingId;
			}
			
			id = R.id.place_ticket_info_view;
			AutofitTextView placeTicketInfoView = rootView.findViewById(id);
			if (placeTicketInfoView == null)
			{
				break missingId;
			}
			
			id = R.id.place_titleview;
			AutofitTextView placeTitleview = rootView.findViewById(id);
			if (placeTitleview == null)
			{
				break missingId;
			}
			
			// For example, if textView is the only missing view, the eleven lookups above succeed,
			// id is set here, the break fires, and the exception names textView.
			id = R.id.textView;
			TextView textView = rootView.findViewById(id);
			if (textView == null)
			{
				break missingId;
			}
			
			// The root is cast a second time for the rootView field; it is the same object as
			// activityMain.
			return new ActivityPlaceConfirmBinding((FrameLayout) rootView, activityMain, barcodeDirectNaviLayout, downloadView, imageButton, imageView6, placeInfoChangebutton, placeInfoTextAutoRemove, placeResultDonebutton, placeResultNavititleview, placeTicketDateView, placeTicketInfoView, placeTitleview, textView);
		}
		// getResourceName turns the numeric id into its full resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

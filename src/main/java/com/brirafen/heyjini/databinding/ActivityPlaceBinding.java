/*
 * Gives typed access to the views of the activity_place layout, whose root is a RelativeLayout.
 * The inflate overloads create that tree and pass its root to bind, and bind alone can be used on
 * a tree built elsewhere. bind runs eleven findViewById lookups in a fixed order and builds the
 * instance only when all of them succeed, so every public field is non-null. Each field is
 * assigned once in the private constructor and never changes, so one binding stays tied to one
 * inflated tree.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityPlaceBinding implements ViewBinding
{
	/**
	 * Returned by getRoot; placeBarcodeBaseLayout refers to the same view.
	 */
	@NonNull
	private final RelativeLayout rootView;
	
	@NonNull
	public final RelativeLayout barcodeCameraBaseLayout;
	
	@NonNull
	public final ImageButton imageButton;
	
	@NonNull
	public final ImageView imageView6;
	
	/**
	 * Set to the root in bind rather than looked up, so it is the same object as getRoot().
	 */
	@NonNull
	public final RelativeLayout placeBarcodeBaseLayout;
	
	@NonNull
	public final DoneButton placeBarcodebutton;
	
	@NonNull
	public final LinearLayout placeButtonsLayout;
	
	@NonNull
	public final DoneButton placeDirectbutton;
	
	@NonNull
	public final AutofitTextView placeInfotitleview;
	
	@NonNull
	public final RelativeLayout placeNaviLayout;
	
	@NonNull
	public final AutofitTextView placeNavititleview;
	
	@NonNull
	public final AutofitTextView placeSubtitleview;
	
	@NonNull
	public final AutofitTextView placeTitleview;
	
	/**
	 * Private: instances come only from bind, which has already checked every argument for null.
	 */
	private ActivityPlaceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout barcodeCameraBaseLayout, @NonNull ImageButton imageButton, @NonNull ImageView imageView6, @NonNull RelativeLayout placeBarcodeBaseLayout, @NonNull DoneButton placeBarcodebutton, @NonNull LinearLayout placeButtonsLayout, @NonNull DoneButton placeDirectbutton, @NonNull AutofitTextView placeInfotitleview, @NonNull RelativeLayout placeNaviLayout, @NonNull AutofitTextView placeNavititleview, @NonNull AutofitTextView placeSubtitleview, @NonNull AutofitTextView placeTitleview)
	{
		this.rootView = rootView;
		this.barcodeCameraBaseLayout = barcodeCameraBaseLayout;
		this.imageButton = imageButton;
		this.imageView6 = imageView6;
		this.placeBarcodeBaseLayout = placeBarcodeBaseLayout;
		this.placeBarcodebutton = placeBarcodebutton;
		this.placeButtonsLayout = placeButtonsLayout;
		this.placeDirectbutton = placeDirectbutton;
		this.placeInfotitleview = placeInfotitleview;
		this.placeNaviLayout = placeNaviLayout;
		this.placeNavititleview = placeNavititleview;
		this.placeSubtitleview = placeSubtitleview;
		this.placeTitleview = placeTitleview;
	}
	
	@Override
	@NonNull
	public RelativeLayout getRoot()
	{
		return rootView;
	}
	
	/**
	 * Inflates detached and without parent layout params; the caller must attach getRoot() itself.
	 */
	@NonNull
	public static ActivityPlaceBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	/**
	 * parent only supplies layout params to inflate, because attach is passed as false; attaching
	 * happens through addView. A true attachToParent needs a non-null parent.
	 */
	@NonNull
	public static ActivityPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.activity_place, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static ActivityPlaceBinding bind(@NonNull View rootView)
	{
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// The labeled block lets any failed lookup break out with id still set, so the single
		// error path after it serves all eleven lookups.
		missingId:
		{
			id = R.id.barcode_camera_base_layout;
			RelativeLayout barcodeCameraBaseLayout = rootView.findViewById(id);
			if (barcodeCameraBaseLayout == null)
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
			
			// This cast comes after three lookups, so a missing barcode_camera_base_layout,
			// imageButton or imageView6 is reported before a root that is not a RelativeLayout
			// causes a ClassCastException.
			RelativeLayout placeBarcodeBaseLayout = (RelativeLayout) rootView;
			
			id = R.id.place_barcodebutton;
			DoneButton placeBarcodebutton = rootView.findViewById(id);
			if (placeBarcodebutton == null)
			{
				break missingId;
			}
			
			// For example, if place_buttons_layout is absent, the four lookups above succeed, id
			// is set here, the break leaves the block, and the exception carries the resource name
			// of place_buttons_layout.
			id = R.id.place_buttons_layout;
			LinearLayout placeButtonsLayout = rootView.findViewById(id);
			if (placeButtonsLayout == null)
			{
				break missingId;
			}
			
			id = R.id.place_directbutton;
			DoneButton placeDirectbutton = rootView.findViewById(id);
			if (placeDirectbutton == null)
			{
				break missingId;
			}
			
			id = R.id.place_infotitleview;
			AutofitTextView placeInfotitleview = rootView.findViewById(id);
			if (placeInfotitleview == null)
			{
				break missingId;
			}
			
			id = R.id.place_navi_layout;
			RelativeLayout placeNaviLayout = rootView.findViewById(id);
			if (placeNaviLayout == null)
			{
				break missingId;
			}
			
			id = R.id.place_navititleview;
			AutofitTextView placeNavititleview = rootView.findViewById(id);
			if (placeNavititleview == null)
			{
				break missingId;
			}
			
			id = R.id.place_subtitleview;
			AutofitTextView placeSubtitleview = rootView.findViewById(id);
			if (placeSubtitleview == null)
			{
				break missingId;
			}
			
			id = R.id.place_titleview;
			AutofitTextView placeTitleview = rootView.findViewById(id);
			if (placeTitleview == null)
			{
				break missingId;
			}
			
			// Reached only when all eleven lookups found a view; the root is cast again here, and
			// it is the same object as placeBarcodeBaseLayout.
			return new ActivityPlaceBinding((RelativeLayout) rootView, barcodeCameraBaseLayout, imageButton, imageView6, placeBarcodeBaseLayout, placeBarcodebutton, placeButtonsLayout, placeDirectbutton, placeInfotitleview, placeNaviLayout, placeNavititleview, placeSubtitleview, placeTitleview);
		}
		// findViewById searches the root and its descendants, and control reaches here only when
		// one id matched nothing; getResourceName gives that id a readable name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

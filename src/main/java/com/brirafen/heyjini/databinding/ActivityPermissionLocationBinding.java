/*
 * Holds typed references to the views of the activity_permission_location layout, whose root is a
 * RelativeLayout. Either inflate overload builds the view tree and passes its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind finds each child by id and hands them
 * all to the private constructor, so a built instance never holds a null view. After construction
 * nothing changes: the public final fields and getRoot just return the views found at bind time.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.Common.CustomViews.DoneButton;
import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityPermissionLocationBinding implements ViewBinding
{
	/**
	 * The view that bind received; getRoot returns it, and permissionLocationLayout refers to the
	 * same object.
	 */
	@NonNull
	private final RelativeLayout rootView;
	
	@NonNull
	public final DoneButton buttonDone;
	
	@NonNull
	public final ImageButton imageButton;
	
	@NonNull
	public final ImageView imageView6;
	
	@NonNull
	public final AutofitTextView locationNavititleview;
	
	@NonNull
	public final WebView locationWebview;
	
	/**
	 * Not found by id: bind assigns the root itself here, so this equals getRoot().
	 */
	@NonNull
	public final RelativeLayout permissionLocationLayout;
	
	@NonNull
	public final RelativeLayout permissionLocationNaviLayout;
	
	@NonNull
	public final RelativeLayout permissionLocationWebviewLayout;
	
	/**
	 * Only bind calls this, and only after every view has been found non-null.
	 */
	private ActivityPermissionLocationBinding(@NonNull RelativeLayout rootView, @NonNull DoneButton buttonDone, @NonNull ImageButton imageButton, @NonNull ImageView imageView6, @NonNull AutofitTextView locationNavititleview, @NonNull WebView locationWebview, @NonNull RelativeLayout permissionLocationLayout, @NonNull RelativeLayout permissionLocationNaviLayout, @NonNull RelativeLayout permissionLocationWebviewLayout)
	{
		this.rootView = rootView;
		this.buttonDone = buttonDone;
		this.imageButton = imageButton;
		this.imageView6 = imageView6;
		this.locationNavititleview = locationNavititleview;
		this.locationWebview = locationWebview;
		this.permissionLocationLayout = permissionLocationLayout;
		this.permissionLocationNaviLayout = permissionLocationNaviLayout;
		this.permissionLocationWebviewLayout = permissionLocationWebviewLayout;
	}
	
	@Override
	@NonNull
	public RelativeLayout getRoot()
	{
		return rootView;
	}
	
	/**
	 * Inflates with no parent, so the root is left detached and gets no layout params from a
	 * container; the caller must attach getRoot() itself.
	 */
	@NonNull
	public static ActivityPermissionLocationBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}
	
	/**
	 * parent is given to inflate with attach false, so it only shapes the root's layout params;
	 * the addView below does any attaching. With attachToParent true, parent must not be null,
	 * since addView is called on it.
	 */
	@NonNull
	public static ActivityPermissionLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.activity_permission_location, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static ActivityPermissionLocationBinding bind(@NonNull View rootView)
	{
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// Each break jumps past the return with id still holding the lookup that failed, and that
		// id is the one named in the exception.
		missingId:
		{
			id = R.id.buttonDone;
			DoneButton buttonDone = rootView.findViewById(id);
			if (buttonDone == null)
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
			
			id = R.id.location_navititleview;
			AutofitTextView locationNavititleview = rootView.findViewById(id);
			if (locationNavititleview == null)
			{
				break missingId;
			}
			
			id = R.id.location_webview;
			WebView locationWebview = rootView.findViewById(id);
			if (locationWebview == null)
			{
				break missingId;
			}
			
			// The cast throws ClassCastException if the layout's root is not a RelativeLayout,
			// before any instance is built.
			RelativeLayout permissionLocationLayout = (RelativeLayout) rootView;
			
			id = R.id.permission_location_navi_layout;
			RelativeLayout permissionLocationNaviLayout = rootView.findViewById(id);
			if (permissionLocationNaviLayout == null)
			{
				break missingId;
			}
			
			id = R.id.permission_location_webview_layout;
			RelativeLayout permissionLocationWebviewLayout = rootView.findViewById(id);
			if (permissionLocationWebviewLayout == null)
			{
				break missingId;
			}
			
			return new ActivityPermissionLocationBinding((RelativeLayout) rootView, buttonDone, imageButton, imageView6, locationNavititleview, locationWebview, permissionLocationLayout, permissionLocationNaviLayout, permissionLocationWebviewLayout);
		}
		// getResourceName turns the numeric id into its full resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

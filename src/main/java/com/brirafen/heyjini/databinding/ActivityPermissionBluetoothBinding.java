/*
 * Holds typed references to the views of layout R.layout.activity_permission_bluetooth, whose root
 * is a RelativeLayout. inflate builds the tree and calls bind. bind resolves seven descendants by
 * ID, throws NullPointerException naming the first one missing, and stores the root itself in a
 * second field. Every field is final and set once, so the binding reflects a single inflation of
 * that layout.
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

public final class ActivityPermissionBluetoothBinding implements ViewBinding {
  /**
   * Same object as permissionBluetoothLayout once bind completes; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton bluetoothBackButton;

  @NonNull
  public final DoneButton bluetoothPermissionDone;

  @NonNull
  public final WebView bluetoothWebview;

  @NonNull
  public final ImageView imageView6;

  /**
   * Not looked up by ID: bind assigns the root view here, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout permissionBluetoothLayout;

  @NonNull
  public final RelativeLayout permissionBluetoothNaviLayout;

  @NonNull
  public final RelativeLayout permissionBluetoothWebviewLayout;

  @NonNull
  public final AutofitTextView placeNavititleview;

  private ActivityPermissionBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton bluetoothBackButton, @NonNull DoneButton bluetoothPermissionDone,
      @NonNull WebView bluetoothWebview, @NonNull ImageView imageView6,
      @NonNull RelativeLayout permissionBluetoothLayout,
      @NonNull RelativeLayout permissionBluetoothNaviLayout,
      @NonNull RelativeLayout permissionBluetoothWebviewLayout,
      @NonNull AutofitTextView placeNavititleview) {
    this.rootView = rootView;
    this.bluetoothBackButton = bluetoothBackButton;
    this.bluetoothPermissionDone = bluetoothPermissionDone;
    this.bluetoothWebview = bluetoothWebview;
    this.imageView6 = imageView6;
    this.permissionBluetoothLayout = permissionBluetoothLayout;
    this.permissionBluetoothNaviLayout = permissionBluetoothNaviLayout;
    this.permissionBluetoothWebviewLayout = permissionBluetoothWebviewLayout;
    this.placeNavititleview = placeNavititleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent container to supply layout params.
   */
  @NonNull
  public static ActivityPermissionBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but not attached by the inflater, so the returned root
   * is the layout's own root. attachToParent true then adds it to parent, which must be non-null.
   */
  @NonNull
  public static ActivityPermissionBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the statements below, and findViewById reaches descendants at any
   * depth of rootView.
   */
  @NonNull
  public static ActivityPermissionBluetoothBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the code after this block, carrying the last ID assigned.
    missingId: {
      id = R.id.bluetooth_back_button;
      ImageButton bluetoothBackButton = rootView.findViewById(id);
      if (bluetoothBackButton == null) {
        break missingId;
      }

      id = R.id.bluetooth_permission_done;
      DoneButton bluetoothPermissionDone = rootView.findViewById(id);
      if (bluetoothPermissionDone == null) {
        break missingId;
      }

      id = R.id.bluetooth_webview;
      WebView bluetoothWebview = rootView.findViewById(id);
      if (bluetoothWebview == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      // The root stands in for its own layout field, so id is not changed here. The cast throws
      // ClassCastException if the root is not a RelativeLayout, and is reached only after the four
      // earlier lookups succeed.
      RelativeLayout permissionBluetoothLayout = (RelativeLayout) rootView;

      id = R.id.permission_bluetooth_navi_layout;
      RelativeLayout permissionBluetoothNaviLayout = rootView.findViewById(id);
      if (permissionBluetoothNaviLayout == null) {
        break missingId;
      }

      id = R.id.permission_bluetooth_webview_layout;
      RelativeLayout permissionBluetoothWebviewLayout = rootView.findViewById(id);
      if (permissionBluetoothWebviewLayout == null) {
        break missingId;
      }

      id = R.id.place_navititleview;
      AutofitTextView placeNavititleview = rootView.findViewById(id);
      if (placeNavititleview == null) {
        break missingId;
      }

      return new ActivityPermissionBluetoothBinding((RelativeLayout) rootView, bluetoothBackButton,
          bluetoothPermissionDone, bluetoothWebview, imageView6, permissionBluetoothLayout,
          permissionBluetoothNaviLayout, permissionBluetoothWebviewLayout, placeNavititleview);
    }
    // For example, if bluetooth_back_button is found but bluetooth_permission_done is not, id is
    // R.id.bluetooth_permission_done and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_feature_dfu layout: a LinearLayout root with 13 typed child views plus one
 * included toolbar wrapped in its own nested ToolbarBinding. The inflate overloads create the tree
 * and hand it to bind. bind resolves every id in a fixed order and breaks out at the first null;
 * otherwise it builds the binding through the private constructor. The toolbar is the last lookup,
 * so its nested binding is created only once every other view was found.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityFeatureDfuBinding implements ViewBinding {
  /**
   * Must be a LinearLayout or a subclass, since bind casts the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionConnect;

  @NonNull
  public final MaterialButton actionSelectFile;

  @NonNull
  public final MaterialButton actionUpload;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final LinearLayout dfuPane;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileScope;

  @NonNull
  public final AppCompatTextView fileSize;

  @NonNull
  public final AppCompatTextView fileStatus;

  @NonNull
  public final AppCompatTextView fileType;

  @NonNull
  public final ProgressBar progressbarFile;

  @NonNull
  public final AppCompatTextView textviewProgress;

  @NonNull
  public final AppCompatTextView textviewUploading;

  /**
   * Unlike the other fields, this holds a binding object rather than a view; the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarActionbar;

  /**
   * Called only from bind, after every lookup, including the nested toolbar binding, has
   * succeeded.
   */
  private ActivityFeatureDfuBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionConnect, @NonNull MaterialButton actionSelectFile,
      @NonNull MaterialButton actionUpload, @NonNull AppCompatTextView deviceName,
      @NonNull LinearLayout dfuPane, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatTextView fileScope, @NonNull AppCompatTextView fileSize,
      @NonNull AppCompatTextView fileStatus, @NonNull AppCompatTextView fileType,
      @NonNull ProgressBar progressbarFile, @NonNull AppCompatTextView textviewProgress,
      @NonNull AppCompatTextView textviewUploading, @NonNull ToolbarBinding toolbarActionbar) {
    this.rootView = rootView;
    this.actionConnect = actionConnect;
    this.actionSelectFile = actionSelectFile;
    this.actionUpload = actionUpload;
    this.deviceName = deviceName;
    this.dfuPane = dfuPane;
    this.fileName = fileName;
    this.fileScope = fileScope;
    this.fileSize = fileSize;
    this.fileStatus = fileStatus;
    this.fileType = fileType;
    this.progressbarFile = progressbarFile;
    this.textviewProgress = textviewProgress;
    this.textviewUploading = textviewUploading;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureDfuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container supplying layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated LinearLayout rather than parent; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_feature_dfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureDfuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findViewById infers the target type from the local variable, so a layout element of the
      // wrong class under this id throws ClassCastException rather than reaching the null check.
      id = R.id.action_connect;
      MaterialButton actionConnect = rootView.findViewById(id);
      if (actionConnect == null) {
        break missingId;
      }

      id = R.id.action_select_file;
      MaterialButton actionSelectFile = rootView.findViewById(id);
      if (actionSelectFile == null) {
        break missingId;
      }

      id = R.id.action_upload;
      MaterialButton actionUpload = rootView.findViewById(id);
      if (actionUpload == null) {
        break missingId;
      }

      id = R.id.device_name;
      AppCompatTextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dfu_pane;
      LinearLayout dfuPane = rootView.findViewById(id);
      if (dfuPane == null) {
        break missingId;
      }

      id = R.id.file_name;
      AppCompatTextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_scope;
      AppCompatTextView fileScope = rootView.findViewById(id);
      if (fileScope == null) {
        break missingId;
      }

      id = R.id.file_size;
      AppCompatTextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_status;
      AppCompatTextView fileStatus = rootView.findViewById(id);
      if (fileStatus == null) {
        break missingId;
      }

      id = R.id.file_type;
      AppCompatTextView fileType = rootView.findViewById(id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.progressbar_file;
      ProgressBar progressbarFile = rootView.findViewById(id);
      if (progressbarFile == null) {
        break missingId;
      }

      id = R.id.textviewProgress;
      AppCompatTextView textviewProgress = rootView.findViewById(id);
      if (textviewProgress == null) {
        break missingId;
      }

      id = R.id.textviewUploading;
      AppCompatTextView textviewUploading = rootView.findViewById(id);
      if (textviewUploading == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      // Looked up as a plain View, so this check only confirms the id exists; the whole view is
      // then handed to ToolbarBinding.bind.
      View toolbarActionbar = rootView.findViewById(id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // If ToolbarBinding.bind throws, the exception is not caught here and reaches this method's
      // caller directly, bypassing the missing-view report below.
      ToolbarBinding binding_toolbarActionbar = ToolbarBinding.bind(toolbarActionbar);

      // The LinearLayout cast runs only after all 14 lookups; a root of another class with every
      // child present throws ClassCastException here, not the missing-view error.
      return new ActivityFeatureDfuBinding((LinearLayout) rootView, actionConnect, actionSelectFile,
          actionUpload, deviceName, dfuPane, fileName, fileScope, fileSize, fileStatus, fileType,
          progressbarFile, textviewProgress, textviewUploading, binding_toolbarActionbar);
    }
    // Reached only through a break, with id holding the absent view's id, for example
    // "com.brirafen.heyjini:id/toolbar_actionbar".
    String missingId = rootView.getResources().getResourceName(id);
    // With file_size absent, for instance, the lookups stop right after file_scope's check and the
    // message ends in the file_size resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

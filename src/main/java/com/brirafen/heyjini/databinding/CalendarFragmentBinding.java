/*
 * Binds the calendar_fragment layout to typed fields. The LinearLayout root is also exposed as
 * calendar, and there are six AutofitTextView day labels running from Tuesday to Sunday, with no
 * Monday field. There is one more AutofitTextView for qna_guide_pretitle and a ListView under
 * android.R.id.list. inflate loads the layout and defers to bind, which resolves all eight child
 * views in a fixed order and throws on the first one it cannot find. The binding holds only these
 * view references and no other state.
 */
package com.brirafen.heyjini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirafen.heyjini.R;

import me.grantland.widget.AutofitTextView;

public final class CalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final AutofitTextView fridayTextView;

  @NonNull
  public final ListView list;

  @NonNull
  public final AutofitTextView qnaGuidePretitle;

  @NonNull
  public final AutofitTextView saturdayTextView;

  @NonNull
  public final AutofitTextView sundayTextView;

  @NonNull
  public final AutofitTextView thursdayTextView;

  @NonNull
  public final AutofitTextView tuesdayTextView;

  @NonNull
  public final AutofitTextView wednesdayTextView;

  private CalendarFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendar,
      @NonNull AutofitTextView fridayTextView, @NonNull ListView list,
      @NonNull AutofitTextView qnaGuidePretitle, @NonNull AutofitTextView saturdayTextView,
      @NonNull AutofitTextView sundayTextView, @NonNull AutofitTextView thursdayTextView,
      @NonNull AutofitTextView tuesdayTextView, @NonNull AutofitTextView wednesdayTextView) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.fridayTextView = fridayTextView;
    this.list = list;
    this.qnaGuidePretitle = qnaGuidePretitle;
    this.saturdayTextView = saturdayTextView;
    this.sundayTextView = sundayTextView;
    this.thursdayTextView = thursdayTextView;
    this.tuesdayTextView = tuesdayTextView;
    this.wednesdayTextView = wednesdayTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only lends layout parameters and the
    // attach happens below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view and breaks out with the ID of the first one missing.
    int id;
    missingId: {
      // The root itself serves as calendar, so no lookup is done. A root that is not a
      // LinearLayout throws ClassCastException here, before any ID is checked.
      LinearLayout calendar = (LinearLayout) rootView;

      // Here id is set before each lookup, so at the throw it already holds the ID that failed.
      // For example, if fridayTextView and list exist but qna_guide_pretitle does not, id ends as
      // R.id.qna_guide_pretitle.
      id = R.id.fridayTextView;
      AutofitTextView fridayTextView = rootView.findViewById(R.id.fridayTextView);
      if (fridayTextView == null) {
        break missingId;
      }

      // android.R.id.list comes from the platform's R class, not the app's, so the layout must use
      // that exact platform ID.
      id = android.R.id.list;
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.qna_guide_pretitle;
      AutofitTextView qnaGuidePretitle = rootView.findViewById(R.id.qna_guide_pretitle);
      if (qnaGuidePretitle == null) {
        break missingId;
      }

      id = R.id.saturdayTextView;
      AutofitTextView saturdayTextView = rootView.findViewById(R.id.saturdayTextView);
      if (saturdayTextView == null) {
        break missingId;
      }

      id = R.id.sundayTextView;
      AutofitTextView sundayTextView = rootView.findViewById(R.id.sundayTextView);
      if (sundayTextView == null) {
        break missingId;
      }

      id = R.id.thursdayTextView;
      AutofitTextView thursdayTextView = rootView.findViewById(R.id.thursdayTextView);
      if (thursdayTextView == null) {
        break missingId;
      }

      id = R.id.tuesdayTextView;
      AutofitTextView tuesdayTextView = rootView.findViewById(R.id.tuesdayTextView);
      if (tuesdayTextView == null) {
        break missingId;
      }

      id = R.id.wednesdayTextView;
      AutofitTextView wednesdayTextView = rootView.findViewById(R.id.wednesdayTextView);
      if (wednesdayTextView == null) {
        break missingId;
      }

      return new CalendarFragmentBinding((LinearLayout) rootView, calendar, fridayTextView, list,
          qnaGuidePretitle, saturdayTextView, sundayTextView, thursdayTextView, tuesdayTextView,
          wednesdayTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

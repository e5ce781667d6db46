/*
 * Binds the fragment_send_count layout, a ConstraintLayout root holding two TextViews. inflate
 * builds the tree and passes its root to bind. bind casts the root, looks up both text views by ID
 * and builds the binding. If a view is missing, it throws a NullPointerException that names the
 * first missing ID.
 */
package com.ixlenor.sms_manage.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlenor.sms_manage.v2.R;

public final class FragmentSendCountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final TextView valueCount;

  private FragmentSendCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView titleCount,
      @NonNull TextView valueCount) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.titleCount = titleCount;
    this.valueCount = valueCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID set, which is then reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before either ID is checked. No break can happen before id is assigned, and the later
      // getResourceName call depends on that.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      // This lookup runs only after title_count is found, so when both views are absent the
      // message names title_count.
      id = R.id.value_count;
      TextView valueCount = ViewBindings.findChildViewById(rootView, id);
      if (valueCount == null) {
        break missingId;
      }

      return new FragmentSendCountBinding((ConstraintLayout) rootView, constraintLayout, titleCount,
          valueCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

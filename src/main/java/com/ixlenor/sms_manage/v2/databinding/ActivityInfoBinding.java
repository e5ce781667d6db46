/*
 * Binds the activity_info layout to typed fields: a ScrollView root holding three buttons and
 * eleven text views. A caller gets an instance in one of two ways: inflate builds the view tree
 * from the layout and passes it to bind, or bind is called directly on a tree that already exists.
 * bind looks up each child id in a fixed order and builds the object only when all of them are
 * found, so every public field is non-null once an instance exists. The fields are final and set
 * once in the private constructor, which only bind calls.
 */
package com.ixlenor.sms_manage.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlenor.sms_manage.v2.R;

public final class ActivityInfoBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed through getRoot, which returns it already typed as
   * a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final TextView disc1;

  @NonNull
  public final TextView disc2;

  @NonNull
  public final TextView disc3;

  @NonNull
  public final TextView disc4;

  @NonNull
  public final TextView disc5;

  @NonNull
  public final TextView disc6;

  @NonNull
  public final TextView disc999;

  @NonNull
  public final TextView discTitle2;

  @NonNull
  public final TextView discTitle3;

  @NonNull
  public final TextView discTitle4;

  @NonNull
  public final TextView titleCount;

  private ActivityInfoBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnRegister, @NonNull Button btnSetting, @NonNull TextView disc1,
      @NonNull TextView disc2, @NonNull TextView disc3, @NonNull TextView disc4,
      @NonNull TextView disc5, @NonNull TextView disc6, @NonNull TextView disc999,
      @NonNull TextView discTitle2, @NonNull TextView discTitle3, @NonNull TextView discTitle4,
      @NonNull TextView titleCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegister = btnRegister;
    this.btnSetting = btnSetting;
    this.disc1 = disc1;
    this.disc2 = disc2;
    this.disc3 = disc3;
    this.disc4 = disc4;
    this.disc5 = disc5;
    this.disc6 = disc6;
    this.disc999 = disc999;
    this.discTitle2 = discTitle2;
    this.discTitle3 = discTitle3;
    this.discTitle4 = discTitle4;
    this.titleCount = titleCount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent supplies layout params for the inflated root, and the root is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachToRoot stays false so that attaching is done by addView below. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required child is missing, the exception is thrown
    // after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Lookups run in this order. With btn_back present and btn_register absent, id is left at
      // R.id.btn_register and that id is reported. The later ids are never looked up.
      id = R.id.btn_back;
      // findChildViewById searches the views beneath rootView and returns null when no view has
      // the id. That null is the only signal used for a missing view.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.disc1;
      TextView disc1 = ViewBindings.findChildViewById(rootView, id);
      if (disc1 == null) {
        break missingId;
      }

      id = R.id.disc2;
      TextView disc2 = ViewBindings.findChildViewById(rootView, id);
      if (disc2 == null) {
        break missingId;
      }

      id = R.id.disc3;
      TextView disc3 = ViewBindings.findChildViewById(rootView, id);
      if (disc3 == null) {
        break missingId;
      }

      id = R.id.disc4;
      TextView disc4 = ViewBindings.findChildViewById(rootView, id);
      if (disc4 == null) {
        break missingId;
      }

      id = R.id.disc5;
      TextView disc5 = ViewBindings.findChildViewById(rootView, id);
      if (disc5 == null) {
        break missingId;
      }

      id = R.id.disc6;
      TextView disc6 = ViewBindings.findChildViewById(rootView, id);
      if (disc6 == null) {
        break missingId;
      }

      id = R.id.disc999;
      TextView disc999 = ViewBindings.findChildViewById(rootView, id);
      if (disc999 == null) {
        break missingId;
      }

      id = R.id.disc_title2;
      TextView discTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (discTitle2 == null) {
        break missingId;
      }

      id = R.id.disc_title3;
      TextView discTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (discTitle3 == null) {
        break missingId;
      }

      id = R.id.disc_title4;
      TextView discTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (discTitle4 == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeed. The cast requires the top of the
      // tree to be a ScrollView and throws ClassCastException otherwise.
      return new ActivityInfoBinding((ScrollView) rootView, btnBack, btnRegister, btnSetting,
          disc1, disc2, disc3, disc4, disc5, disc6, disc999, discTitle2, discTitle3, discTitle4,
          titleCount);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message. The failure is raised as a NullPointerException rather than returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

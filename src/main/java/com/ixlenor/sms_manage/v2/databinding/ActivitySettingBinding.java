/*
 * Holds typed references to the views of the activity_setting layout: a ScrollView root, three
 * buttons, nine TextViews and three EditTexts. inflate builds the view tree from the layout and
 * passes its root to bind. bind looks up each required child by ID and only then calls the private
 * constructor. A missing child stops bind with a NullPointerException naming that view's resource,
 * so any binding that is returned has every field set to a non-null view.
 */
package com.ixlenor.sms_manage.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlenor.sms_manage.v2.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSend;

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
  public final TextView disc999;

  @NonNull
  public final TextView discTitle;

  @NonNull
  public final EditText textInterval;

  @NonNull
  public final EditText textLimit;

  @NonNull
  public final EditText textWait;

  @NonNull
  public final TextView titleInterval;

  @NonNull
  public final TextView titleWait;

  private ActivitySettingBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnClear, @NonNull Button btnSend, @NonNull TextView disc1,
      @NonNull TextView disc2, @NonNull TextView disc3, @NonNull TextView disc4,
      @NonNull TextView disc5, @NonNull TextView disc999, @NonNull TextView discTitle,
      @NonNull EditText textInterval, @NonNull EditText textLimit, @NonNull EditText textWait,
      @NonNull TextView titleInterval, @NonNull TextView titleWait) {
    // The only call to this constructor comes from bind, after it has checked each view, so no
    // argument arrives here as null.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.btnSend = btnSend;
    this.disc1 = disc1;
    this.disc2 = disc2;
    this.disc3 = disc3;
    this.disc4 = disc4;
    this.disc5 = disc5;
    this.disc999 = disc999;
    this.discTitle = discTitle;
    this.textInterval = textInterval;
    this.textLimit = textLimit;
    this.textWait = textWait;
    this.titleInterval = titleInterval;
    this.titleWait = titleWait;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no LayoutParams from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent only supplies LayoutParams
    // and inflate returns the layout's own root; with true it would return the parent and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID set, which is then reported.
    int id;
    missingId: {
      // id is stored before each lookup, so after a break it holds exactly the view that was
      // missing. Checks run in this fixed order and only the first absent view is reported: if
      // both btn_clear and text_wait are missing, the message names btn_clear.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.disc999;
      TextView disc999 = ViewBindings.findChildViewById(rootView, id);
      if (disc999 == null) {
        break missingId;
      }

      id = R.id.disc_title;
      TextView discTitle = ViewBindings.findChildViewById(rootView, id);
      if (discTitle == null) {
        break missingId;
      }

      id = R.id.text_interval;
      EditText textInterval = ViewBindings.findChildViewById(rootView, id);
      if (textInterval == null) {
        break missingId;
      }

      id = R.id.text_limit;
      EditText textLimit = ViewBindings.findChildViewById(rootView, id);
      if (textLimit == null) {
        break missingId;
      }

      id = R.id.text_wait;
      EditText textWait = ViewBindings.findChildViewById(rootView, id);
      if (textWait == null) {
        break missingId;
      }

      id = R.id.title_interval;
      TextView titleInterval = ViewBindings.findChildViewById(rootView, id);
      if (titleInterval == null) {
        break missingId;
      }

      id = R.id.title_wait;
      TextView titleWait = ViewBindings.findChildViewById(rootView, id);
      if (titleWait == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a ScrollView,
      // even if every child ID was found.
      return new ActivitySettingBinding((ScrollView) rootView, btnBack, btnClear, btnSend, disc1,
          disc2, disc3, disc4, disc5, disc999, discTitle, textInterval, textLimit, textWait,
          titleInterval, titleWait);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

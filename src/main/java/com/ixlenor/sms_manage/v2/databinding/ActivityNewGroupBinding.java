/*
 * Binds the activity_new_group layout: a ScrollView root with two buttons, five text views and two
 * EditText fields. inflate creates the view tree and bind resolves all nine children in a fixed
 * order, so an instance exists only when every field is non-null. textCode and textPasswd are the
 * only editable views in this binding.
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

public final class ActivityNewGroupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextView disc1;

  @NonNull
  public final TextView disc2;

  @NonNull
  public final TextView disc999;

  @NonNull
  public final EditText textCode;

  @NonNull
  public final EditText textPasswd;

  @NonNull
  public final TextView titleCode;

  @NonNull
  public final TextView titlePasswd;

  private ActivityNewGroupBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnSend, @NonNull TextView disc1, @NonNull TextView disc2,
      @NonNull TextView disc999, @NonNull EditText textCode, @NonNull EditText textPasswd,
      @NonNull TextView titleCode, @NonNull TextView titlePasswd) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.disc1 = disc1;
    this.disc2 = disc2;
    this.disc999 = disc999;
    this.textCode = textCode;
    this.textPasswd = textPasswd;
    this.titleCode = titleCode;
    this.titlePasswd = titlePasswd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because the addView below does the
    // attaching. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If text_code and title_passwd are both
      // absent, the message names text_code because the break happens there first.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.disc999;
      TextView disc999 = ViewBindings.findChildViewById(rootView, id);
      if (disc999 == null) {
        break missingId;
      }

      id = R.id.text_code;
      // The generic lookup is typed by this assignment, so a view with this id that is not an
      // EditText fails here with ClassCastException.
      EditText textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_passwd;
      EditText textPasswd = ViewBindings.findChildViewById(rootView, id);
      if (textPasswd == null) {
        break missingId;
      }

      id = R.id.title_code;
      TextView titleCode = ViewBindings.findChildViewById(rootView, id);
      if (titleCode == null) {
        break missingId;
      }

      id = R.id.title_passwd;
      TextView titlePasswd = ViewBindings.findChildViewById(rootView, id);
      if (titlePasswd == null) {
        break missingId;
      }

      // All nine children were found. The root cast still requires the top view of the layout to
      // be a ScrollView.
      return new ActivityNewGroupBinding((ScrollView) rootView, btnBack, btnSend, disc1, disc2,
          disc999, textCode, textPasswd, titleCode, titlePasswd);
    }
    // id holds the id whose lookup failed, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

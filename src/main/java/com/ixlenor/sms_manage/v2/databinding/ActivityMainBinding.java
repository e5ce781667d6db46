/*
 * Binds the activity_main layout: a ScrollView root holding seven buttons, one text view and a
 * FragmentContainerView. inflate builds the tree and hands it to bind, which resolves each child
 * id in turn and returns an instance only when all nine are present. The scrollView field is the
 * one field that is not looked up. It is the root itself, so scrollView and getRoot() return the
 * same object.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlenor.sms_manage.v2.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGroup;

  @NonNull
  public final Button btnIkkatu;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final Button btnOshirase;

  @NonNull
  public final Button btnPasswd;

  @NonNull
  public final Button btnPoint;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final TextView disc999;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * This is the same object as rootView. bind assigns it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull Button btnGroup,
      @NonNull Button btnIkkatu, @NonNull Button btnInfo, @NonNull Button btnOshirase,
      @NonNull Button btnPasswd, @NonNull Button btnPoint, @NonNull Button btnSetting,
      @NonNull TextView disc999, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnGroup = btnGroup;
    this.btnIkkatu = btnIkkatu;
    this.btnInfo = btnInfo;
    this.btnOshirase = btnOshirase;
    this.btnPasswd = btnPasswd;
    this.btnPoint = btnPoint;
    this.btnSetting = btnSetting;
    this.disc999 = disc999;
    this.fragmentContainerView = fragmentContainerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the parent only supplies layout params here. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Buttons are resolved first, so a layout missing both btn_group and disc999 reports
      // btn_group.
      id = R.id.btn_group;
      Button btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_ikkatu;
      Button btnIkkatu = ViewBindings.findChildViewById(rootView, id);
      if (btnIkkatu == null) {
        break missingId;
      }

      id = R.id.btn_info;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_oshirase;
      Button btnOshirase = ViewBindings.findChildViewById(rootView, id);
      if (btnOshirase == null) {
        break missingId;
      }

      id = R.id.btn_passwd;
      Button btnPasswd = ViewBindings.findChildViewById(rootView, id);
      if (btnPasswd == null) {
        break missingId;
      }

      id = R.id.btn_point;
      Button btnPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPoint == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.disc999;
      TextView disc999 = ViewBindings.findChildViewById(rootView, id);
      if (disc999 == null) {
        break missingId;
      }

      // The fragment host must be a view below the root. If it is absent, bind stops here and the
      // message names fragmentContainerView.
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call, so rootView and scrollView hold
      // one instance. A root of any other type throws ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      return new ActivityMainBinding((ScrollView) rootView, btnGroup, btnIkkatu, btnInfo,
          btnOshirase, btnPasswd, btnPoint, btnSetting, disc999, fragmentContainerView,
          scrollView);
    }
    // This is reached only through a break, with id still holding the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

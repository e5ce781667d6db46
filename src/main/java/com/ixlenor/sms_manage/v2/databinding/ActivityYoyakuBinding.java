/*
 * Holds typed references to the views of the activity_yoyaku layout: a ScrollView root with three
 * buttons, five TextViews and a FragmentContainerView. inflate builds the tree and passes its root
 * to bind. bind finds each required child by ID and then calls the private constructor. A missing
 * child ends in a NullPointerException naming its resource. The root is exposed twice, through
 * getRoot() and through the scrollView field, and both refer to the same object.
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

public final class ActivityYoyakuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final TextView disc1;

  @NonNull
  public final TextView disc2;

  @NonNull
  public final TextView disc3;

  @NonNull
  public final TextView disc999;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final TextView schedule;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ScrollView scrollView;

  private ActivityYoyakuBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnStart, @NonNull Button btnStop, @NonNull TextView disc1,
      @NonNull TextView disc2, @NonNull TextView disc3, @NonNull TextView disc999,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull TextView schedule,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.disc1 = disc1;
    this.disc2 = disc2;
    this.disc3 = disc3;
    this.disc999 = disc999;
    this.fragmentContainerView = fragmentContainerView;
    this.schedule = schedule;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoyakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoyakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root and not the parent. When
    // attachToParent is true, parent must be non-null because the view is added to it afterwards.
    View root = inflater.inflate(R.layout.activity_yoyaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoyakuBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID set, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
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

      id = R.id.disc999;
      TextView disc999 = ViewBindings.findChildViewById(rootView, id);
      if (disc999 == null) {
        break missingId;
      }

      // The fragment host is checked like every other view, and its absence is reported in the
      // same way as a missing button.
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      // Casting here means a root that is not a ScrollView fails with ClassCastException rather
      // than the missing-view message. The constructor then receives this one object twice.
      ScrollView scrollView = (ScrollView) rootView;

      return new ActivityYoyakuBinding((ScrollView) rootView, btnBack, btnStart, btnStop, disc1,
          disc2, disc3, disc999, fragmentContainerView, schedule, scrollView);
    }
    // Reachable only by a break, with id left at the lookup that failed; for example, it is
    // schedule when every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_passwd layout: a ScrollView root holding four buttons, six text views and two
 * EditText fields. inflate builds the tree from the layout and hands it to bind. bind resolves all
 * twelve children one after another and stops at the first one that is absent. A returned binding
 * therefore has every field set, and since the fields are final, each keeps referring to the same
 * view for the life of the object.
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

public final class ActivityPasswdBinding implements ViewBinding {
  /**
   * The root stays private and is returned by getRoot already typed as a ScrollView, so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final TextView disc1;

  @NonNull
  public final TextView disc2;

  @NonNull
  public final TextView disc3;

  @NonNull
  public final TextView disc999;

  @NonNull
  public final EditText textPasswd;

  @NonNull
  public final EditText textTel;

  @NonNull
  public final TextView titlePasswd;

  @NonNull
  public final TextView titleTel;

  private ActivityPasswdBinding(@NonNull ScrollView rootView, @NonNull Button btnBack,
      @NonNull Button btnRegister, @NonNull Button btnReset, @NonNull Button btnSend,
      @NonNull TextView disc1, @NonNull TextView disc2, @NonNull TextView disc3,
      @NonNull TextView disc999, @NonNull EditText textPasswd, @NonNull EditText textTel,
      @NonNull TextView titlePasswd, @NonNull TextView titleTel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRegister = btnRegister;
    this.btnReset = btnReset;
    this.btnSend = btnSend;
    this.disc1 = disc1;
    this.disc2 = disc2;
    this.disc3 = disc3;
    this.disc999 = disc999;
    this.textPasswd = textPasswd;
    this.textTel = textTel;
    this.titlePasswd = titlePasswd;
    this.titleTel = titleTel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflate(inflater, null, false): no parent supplies layout params, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Buttons come first, then text views, then inputs. If btn_reset is absent, bind throws
      // naming btn_reset, and the nine lookups after it never run.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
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

      id = R.id.disc999;
      TextView disc999 = ViewBindings.findChildViewById(rootView, id);
      if (disc999 == null) {
        break missingId;
      }

      id = R.id.text_passwd;
      EditText textPasswd = ViewBindings.findChildViewById(rootView, id);
      if (textPasswd == null) {
        break missingId;
      }

      id = R.id.text_tel;
      // An EditText is required here. A view with this id of another type fails at this assignment
      // with ClassCastException.
      EditText textTel = ViewBindings.findChildViewById(rootView, id);
      if (textTel == null) {
        break missingId;
      }

      id = R.id.title_passwd;
      TextView titlePasswd = ViewBindings.findChildViewById(rootView, id);
      if (titlePasswd == null) {
        break missingId;
      }

      id = R.id.title_tel;
      TextView titleTel = ViewBindings.findChildViewById(rootView, id);
      if (titleTel == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The root itself must be a ScrollView for this cast.
      return new ActivityPasswdBinding((ScrollView) rootView, btnBack, btnRegister, btnReset, btnSend,
          disc1, disc2, disc3, disc999, textPasswd, textTel, titlePasswd, titleTel);
    }
    // This is reached only through a break. getResourceName throws Resources.NotFoundException if
    // id has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the group main screen to typed fields: a ScrollView root with back, group list and new
 * group buttons and the text views disc1, disc2, disc3 and disc999. inflate builds the tree from
 * R.layout.activity_group_main and passes it to bind. bind checks each required ID in turn and
 * throws on the first one that is absent, so a binding it returns has every field set. The
 * scrollView field and getRoot hand back the same object, because bind passes the root for both.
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

public final class ActivityGroupMainBinding
implements ViewBinding {
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnGroupList;
    @NonNull
    public final Button btnNewGroupMain;
    @NonNull
    public final TextView disc1;
    @NonNull
    public final TextView disc2;
    @NonNull
    public final TextView disc3;
    @NonNull
    public final TextView disc999;
    /**
     * Same object as rootView; bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so the inflate and bind factories are the only way to get an instance, and each
     * field is checked before it arrives here.
     */
    private ActivityGroupMainBinding(@NonNull ScrollView rootView, @NonNull Button btnBack, @NonNull Button btnGroupList, @NonNull Button btnNewGroupMain, @NonNull TextView disc1, @NonNull TextView disc2, @NonNull TextView disc3, @NonNull TextView disc999, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnGroupList = btnGroupList;
        this.btnNewGroupMain = btnNewGroupMain;
        this.disc1 = disc1;
        this.disc2 = disc2;
        this.disc3 = disc3;
        this.disc999 = disc999;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGroupMainBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityGroupMainBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to size the root; addView attaches it afterwards, and calling
        // with attachToParent true and a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_group_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityGroupMainBinding.bind(root);
    }

    @NonNull
    public static ActivityGroupMainBinding bind(@NonNull View rootView) {
        // n and n2 hold the ID being checked so the exception can name it. Views are looked up in
        // field order, so when several are missing only the first is reported: with both disc1 and
        // disc3 absent, the message names disc1.
        int n = R.id.btn_back;
        Button button2 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (button2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        int n2 = R.id.btn_group_list;
        Button button3 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_group_list);
        if (button3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.btn_new_group_main;
        Button button4 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_new_group_main);
        if (button4 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.disc1;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, R.id.disc1);
        if (textView2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.disc2;
        TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, R.id.disc2);
        if (textView3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.disc3;
        TextView textView4 = (TextView)ViewBindings.findChildViewById(rootView, R.id.disc3);
        if (textView4 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.disc999;
        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.disc999);
        if (textView5 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        // The root is cast to ScrollView twice, once as the root and once as the scrollView field;
        // a root of any other type throws ClassCastException here, after all the lookups have
        // passed.
        return new ActivityGroupMainBinding((ScrollView)rootView, button2, button3, button4, textView2, textView3, textView4, textView5, (ScrollView)rootView);
    }
}

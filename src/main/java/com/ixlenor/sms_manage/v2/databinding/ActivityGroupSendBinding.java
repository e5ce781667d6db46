/*
 * Binds the group send screen to typed fields: a ScrollView root with back, delete, member list
 * and send buttons, a message EditText, two title text views and a FragmentContainerView. inflate
 * builds the tree from R.layout.activity_group_send and passes it to bind. bind looks up each ID
 * beneath the root in a fixed order and throws NullPointerException naming the first one it cannot
 * find. Callers take getRoot as the content view and read the typed fields, for example the text
 * typed into message.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlenor.sms_manage.v2.R;

public final class ActivityGroupSendBinding
implements ViewBinding {
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final Button btnMemberList;
    @NonNull
    public final Button btnSend;
    /**
     * Found like any other view in bind; the bind code does nothing with fragments.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;
    @NonNull
    public final EditText message;
    /**
     * Same object as rootView; bind passes one cast root into both constructor parameters.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleMessage;
    @NonNull
    public final TextView titleMessage2;
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private ActivityGroupSendBinding(@NonNull ScrollView rootView, @NonNull Button btnBack, @NonNull Button btnDelete, @NonNull Button btnMemberList, @NonNull Button btnSend, @NonNull FragmentContainerView fragmentContainerView, @NonNull EditText message, @NonNull ScrollView scrollView, @NonNull TextView titleMessage, @NonNull TextView titleMessage2) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDelete = btnDelete;
        this.btnMemberList = btnMemberList;
        this.btnSend = btnSend;
        this.fragmentContainerView = fragmentContainerView;
        this.message = message;
        this.scrollView = scrollView;
        this.titleMessage = titleMessage;
        this.titleMessage2 = titleMessage2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGroupSendBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityGroupSendBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached to; the explicit addView does
        // that, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_group_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityGroupSendBinding.bind(root);
    }

    @NonNull
    public static ActivityGroupSendBinding bind(@NonNull View rootView) {
        // n and n2 hold the ID under test so the failure message can name it through
        // getResourceName. Order matters: if btn_send and message are both missing, only btn_send
        // is reported, because it is checked first.
        int n = R.id.btn_back;
        Button button4 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (button4 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        int n2 = R.id.btn_delete;
        Button button5 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_delete);
        if (button5 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.btn_member_list;
        Button button6 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_member_list);
        if (button6 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.btn_send;
        Button button7 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_send);
        if (button7 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.fragmentContainerView;
        FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(rootView, R.id.fragmentContainerView);
        if (fragmentContainerView == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.message;
        EditText editText2 = (EditText)ViewBindings.findChildViewById(rootView, R.id.message);
        if (editText2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        // The root is cast once here and then reused for both rootView and scrollView. Because the
        // cast comes before the title lookups, a root that is not a ScrollView throws
        // ClassCastException even when the titles are missing too.
        ScrollView scrollView2 = (ScrollView)rootView;
        n2 = R.id.title_message;
        TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_message);
        if (textView3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        n2 = R.id.title_message2;
        TextView textView4 = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_message2);
        if (textView4 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        // Arguments follow the constructor's parameter order: scrollView2 comes first as the root
        // and again eighth as the scrollView field. Swapping two views of the same type here would
        // compile but bind the wrong widgets.
        return new ActivityGroupSendBinding(scrollView2, button4, button5, button6, button7, fragmentContainerView, editText2, scrollView2, textView3, textView4);
    }
}

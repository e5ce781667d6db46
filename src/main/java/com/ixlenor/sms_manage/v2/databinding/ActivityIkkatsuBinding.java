/*
 * Binds the ikkatsu screen to typed fields: a ScrollView root with back, start and stop buttons,
 * the text views disc1, disc2, disc3 and disc999, and a FragmentContainerView. inflate builds the
 * tree from R.layout.activity_ikkatsu and hands it to bind. bind resolves every ID in a fixed
 * order and throws NullPointerException naming the first one missing, so a binding it returns has
 * no null fields. The root fills both rootView and scrollView.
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

public final class ActivityIkkatsuBinding
implements ViewBinding {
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
    /**
     * Same object as rootView; bind passes the cast root twice.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so only bind builds instances, and it does so only after each view has passed its
     * null check.
     */
    private ActivityIkkatsuBinding(@NonNull ScrollView rootView, @NonNull Button btnBack, @NonNull Button btnStart, @NonNull Button btnStop, @NonNull TextView disc1, @NonNull TextView disc2, @NonNull TextView disc3, @NonNull TextView disc999, @NonNull FragmentContainerView fragmentContainerView, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnStart = btnStart;
        this.btnStop = btnStop;
        this.disc1 = disc1;
        this.disc2 = disc2;
        this.disc3 = disc3;
        this.disc999 = disc999;
        this.fragmentContainerView = fragmentContainerView;
        this.scrollView = scrollView;
    }

    /**
     * Returns the ScrollView root, the view a caller sets as content or adds to a container.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityIkkatsuBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityIkkatsuBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIkkatsuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root's layout params come from the parent while it stays detached; addView attaches
        // it, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_ikkatsu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityIkkatsuBinding.bind(root);
    }

    @NonNull
    public static ActivityIkkatsuBinding bind(@NonNull View rootView) {
        // n2 and n3 hold the IDs of the first two buttons only, and n is reused for every later
        // lookup; each holds the ID being checked when its exception is built. For example, if
        // disc2 is missing, n equals R.id.disc2 when the throw runs, and the message ends with
        // that ID's full resource name.
        int n;
        int n2 = R.id.btn_back;
        Button button2 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_back);
        if (button2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n2)));
        int n3 = R.id.btn_start;
        Button button3 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_start);
        if (button3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n3)));
        n = R.id.btn_stop;
        Button button4 = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_stop);
        if (button4 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        n = R.id.disc1;
        TextView textView = (TextView)ViewBindings.findChildViewById(rootView, R.id.disc1);
        if (textView == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        n = R.id.disc2;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, R.id.disc2);
        if (textView2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        n = R.id.disc3;
        TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, R.id.disc3);
        if (textView3 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        n = R.id.disc999;
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.disc999);
        if (textView4 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        n = R.id.fragmentContainerView;
        FragmentContainerView fragmentContainerView2 = (FragmentContainerView)ViewBindings.findChildViewById(rootView, R.id.fragmentContainerView);
        if (fragmentContainerView2 == null) throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(n)));
        // Arguments must match the constructor's order: root, the three buttons, the four text
        // views, the fragment container, then the root again as scrollView. The ScrollView cast
        // throws ClassCastException only after all the lookups have passed.
        return new ActivityIkkatsuBinding((ScrollView)rootView, button2, button3, button4, textView, textView2, textView3, textView4, fragmentContainerView2, (ScrollView)rootView);
    }
}

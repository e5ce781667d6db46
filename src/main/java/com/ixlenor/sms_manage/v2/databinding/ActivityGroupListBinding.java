/*
 * Wraps the group list screen, a ConstraintLayout root holding one ListView, in a typed binding.
 * Both inflate overloads build the view tree from R.layout.activity_group_list and hand it to
 * bind. bind finds the list by ID and builds the binding, and callers then use getRoot as the
 * content view and customListView for the list.
 */
package com.ixlenor.sms_manage.v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlenor.sms_manage.v2.R;

public final class ActivityGroupListBinding
implements ViewBinding {
    @NonNull
    public final ListView customListView;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityGroupListBinding(@NonNull ConstraintLayout rootView, @NonNull ListView customListView) {
        this.rootView = rootView;
        this.customListView = customListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is never attached.
        return ActivityGroupListBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater make the root's layout params
        // from the parent without attaching it; attaching is left to addView below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_group_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityGroupListBinding.bind(root);
    }

    @NonNull
    public static ActivityGroupListBinding bind(@NonNull View rootView) {
        // Only a missing view throws; the exception message carries the full resource name of the
        // ID, in package:id/name form.
        ListView listView = (ListView)ViewBindings.findChildViewById(rootView, R.id.custom_list_view);
        if (listView == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.custom_list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        return new ActivityGroupListBinding((ConstraintLayout)rootView, listView);
    }
}

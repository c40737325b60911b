/*
 * Wraps the fragment_dashboard layout so callers reach its root ConstraintLayout and four child
 * views through typed final fields instead of repeated lookups. The inflate overloads build the
 * view tree from that layout resource and pass it to bind. bind finds each child by id in a fixed
 * order and calls the private constructor only when all four are found. bind can also be called
 * directly on a tree inflated elsewhere, provided it carries the same ids and a ConstraintLayout
 * root.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldetec.qingke.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyDataHint;

  @NonNull
  public final ProgressBar progressBarMain;

  @NonNull
  public final RecyclerView recyclerViewData;

  @NonNull
  public final View view;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyDataHint, @NonNull ProgressBar progressBarMain,
      @NonNull RecyclerView recyclerViewData, @NonNull View view) {
    this.rootView = rootView;
    this.emptyDataHint = emptyDataHint;
    this.progressBarMain = progressBarMain;
    this.recyclerViewData = recyclerViewData;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout parameters here. The
    // view is added afterwards, and a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result breaks out with id naming the first
    // missing view in this order.
    missingId: {
      id = R.id.empty_data_hint;
      TextView emptyDataHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataHint == null) {
        break missingId;
      }

      id = R.id.progressBar_main;
      ProgressBar progressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMain == null) {
        break missingId;
      }

      id = R.id.recyclerView_data;
      RecyclerView recyclerViewData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewData == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((ConstraintLayout) rootView, emptyDataHint,
          progressBarMain, recyclerViewData, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

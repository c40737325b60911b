/*
 * Wraps the fragment_user layout, giving callers its root ConstraintLayout and twelve child views
 * as typed final fields: a spinner, a progress bar, two images and eight text views. inflate turns
 * the layout resource into a view tree and passes it to bind. bind resolves every child by id in
 * declaration order and builds the binding only once all twelve are present. Any absent id stops
 * the search and raises an exception naming that id, so a layout edit that drops or renames one of
 * these views fails at bind time rather than later.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldetec.qingke.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner langSpinner;

  @NonNull
  public final ProgressBar progressBarUser;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView userAccountSetup;

  @NonNull
  public final TextView userAccountTypeLabel;

  @NonNull
  public final TextView userAccountTypeName;

  @NonNull
  public final ImageView userHeadImg;

  @NonNull
  public final TextView userLevelLabel;

  @NonNull
  public final TextView userLevelName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userServiceDateLabel;

  @NonNull
  public final TextView userServiceDateRange;

  private FragmentUserBinding(@NonNull ConstraintLayout rootView, @NonNull Spinner langSpinner,
      @NonNull ProgressBar progressBarUser, @NonNull TextView textView2,
      @NonNull ImageView userAccountSetup, @NonNull TextView userAccountTypeLabel,
      @NonNull TextView userAccountTypeName, @NonNull ImageView userHeadImg,
      @NonNull TextView userLevelLabel, @NonNull TextView userLevelName, @NonNull TextView userName,
      @NonNull TextView userServiceDateLabel, @NonNull TextView userServiceDateRange) {
    this.rootView = rootView;
    this.langSpinner = langSpinner;
    this.progressBarUser = progressBarUser;
    this.textView2 = textView2;
    this.userAccountSetup = userAccountSetup;
    this.userAccountTypeLabel = userAccountTypeLabel;
    this.userAccountTypeName = userAccountTypeName;
    this.userHeadImg = userHeadImg;
    this.userLevelLabel = userLevelLabel;
    this.userLevelName = userLevelName;
    this.userName = userName;
    this.userServiceDateLabel = userServiceDateLabel;
    this.userServiceDateRange = userServiceDateRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no LayoutParams, so whatever
    // container later adds the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout
    // parameters. The view is added below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out leaves id on the first view not
    // found. For example, if userHeadImg is absent but the six views before it exist, the seventh
    // lookup returns null and the remaining five are never searched. The message then names
    // userHeadImg.
    missingId: {
      id = R.id.lang_spinner;
      // The lookup's result type is inferred from the variable, so a view with this id but another
      // class throws ClassCastException here instead of taking the missing-id path.
      Spinner langSpinner = ViewBindings.findChildViewById(rootView, id);
      if (langSpinner == null) {
        break missingId;
      }

      id = R.id.progressBar_user;
      ProgressBar progressBarUser = ViewBindings.findChildViewById(rootView, id);
      if (progressBarUser == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.user_account_setup;
      ImageView userAccountSetup = ViewBindings.findChildViewById(rootView, id);
      if (userAccountSetup == null) {
        break missingId;
      }

      id = R.id.userAccountTypeLabel;
      TextView userAccountTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (userAccountTypeLabel == null) {
        break missingId;
      }

      id = R.id.userAccountTypeName;
      TextView userAccountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (userAccountTypeName == null) {
        break missingId;
      }

      id = R.id.userHeadImg;
      ImageView userHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (userHeadImg == null) {
        break missingId;
      }

      id = R.id.userLevelLabel;
      TextView userLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLevelLabel == null) {
        break missingId;
      }

      id = R.id.userLevelName;
      TextView userLevelName = ViewBindings.findChildViewById(rootView, id);
      if (userLevelName == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userServiceDateLabel;
      TextView userServiceDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (userServiceDateLabel == null) {
        break missingId;
      }

      id = R.id.userServiceDateRange;
      TextView userServiceDateRange = ViewBindings.findChildViewById(rootView, id);
      if (userServiceDateRange == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share the TextView type, so
      // swapping two would still compile but wire fields to the wrong views.
      return new FragmentUserBinding((ConstraintLayout) rootView, langSpinner, progressBarUser,
          textView2, userAccountSetup, userAccountTypeLabel, userAccountTypeName, userHeadImg,
          userLevelLabel, userLevelName, userName, userServiceDateLabel, userServiceDateRange);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the privacy_second_win layout as typed final fields: its root LinearLayout, two buttons
 * under their own ids, a scroll view, and content and title text views. inflate creates the view
 * tree and passes it to bind, which finds the five children by id in order and builds the binding
 * only when none is missing. The scroll view and both text views use the same ids as the other two
 * privacy bindings, while the buttons use agree_use_button and disagree_exit_button.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldetec.qingke.R;

public final class PrivacySecondWinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeUseButton;

  @NonNull
  public final Button disagreeExitButton;

  @NonNull
  public final ScrollView privacyScrollView;

  @NonNull
  public final TextView privacyWinContent;

  @NonNull
  public final TextView privacyWinTitle;

  private PrivacySecondWinBinding(@NonNull LinearLayout rootView, @NonNull Button agreeUseButton,
      @NonNull Button disagreeExitButton, @NonNull ScrollView privacyScrollView,
      @NonNull TextView privacyWinContent, @NonNull TextView privacyWinTitle) {
    this.rootView = rootView;
    this.agreeUseButton = agreeUseButton;
    this.disagreeExitButton = disagreeExitButton;
    this.privacyScrollView = privacyScrollView;
    this.privacyWinContent = privacyWinContent;
    this.privacyWinTitle = privacyWinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySecondWinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams; whichever
    // container adds the view later decides its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySecondWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; the view is attached below on request, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.privacy_second_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySecondWinBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, breaking out leaves it on the first missing view. With
    // agree_use_button absent, the first lookup fails and the other four are never tried.
    missingId: {
      id = R.id.agree_use_button;
      Button agreeUseButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeUseButton == null) {
        break missingId;
      }

      id = R.id.disagree_exit_button;
      Button disagreeExitButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeExitButton == null) {
        break missingId;
      }

      id = R.id.privacy_scroll_view;
      ScrollView privacyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (privacyScrollView == null) {
        break missingId;
      }

      id = R.id.privacy_win_content;
      TextView privacyWinContent = ViewBindings.findChildViewById(rootView, id);
      if (privacyWinContent == null) {
        break missingId;
      }

      id = R.id.privacy_win_title;
      TextView privacyWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyWinTitle == null) {
        break missingId;
      }

      return new PrivacySecondWinBinding((LinearLayout) rootView, agreeUseButton,
          disagreeExitButton, privacyScrollView, privacyWinContent, privacyWinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the privacy_first_win layout and exposes its root LinearLayout as typed final fields,
 * together with agree and disagree buttons, a scroll view, and content and title text views.
 * inflate builds the tree from the resource and calls bind, which must find all five children by
 * id before the private constructor runs. Its ids match those bound by LoginPrivacyWinBinding, so
 * the two classes differ only in which layout they inflate.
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

public final class PrivacyFirstWinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  @NonNull
  public final ScrollView privacyScrollView;

  @NonNull
  public final TextView privacyWinContent;

  @NonNull
  public final TextView privacyWinTitle;

  private PrivacyFirstWinBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull Button disagreeButton, @NonNull ScrollView privacyScrollView,
      @NonNull TextView privacyWinContent, @NonNull TextView privacyWinTitle) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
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
  public static PrivacyFirstWinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unapplied, so the container
    // that adds the view later supplies default LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyFirstWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done below on request; a true flag with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.privacy_first_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyFirstWinBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break, it still names the view that was not
    // found, and later lookups are skipped.
    missingId: {
      id = R.id.agree_button;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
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

      return new PrivacyFirstWinBinding((LinearLayout) rootView, agreeButton, disagreeButton,
          privacyScrollView, privacyWinContent, privacyWinTitle);
    }
    // The resource name, not the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

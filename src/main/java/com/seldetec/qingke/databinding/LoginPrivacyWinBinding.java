/*
 * Wraps the login_privacy_win layout, exposing its root LinearLayout plus two buttons, a scroll
 * view and two text views as typed final fields. inflate creates the view tree and passes it to
 * bind, which looks up the five children by id in a fixed order and only then constructs the
 * binding. It uses the same ids and field types as PrivacyFirstWinBinding, differing only in the
 * layout resource it inflates.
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

public final class LoginPrivacyWinBinding implements ViewBinding {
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

  private LoginPrivacyWinBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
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
  public static LoginPrivacyWinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the layout's root produce no LayoutParams until
    // a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPrivacyWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; adding to it happens below when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.login_privacy_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPrivacyWinBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a null result exits this block with id naming the first
    // missing view. If only privacy_win_title is absent, four lookups succeed and the fifth
    // reports it.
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

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new LoginPrivacyWinBinding((LinearLayout) rootView, agreeButton, disagreeButton,
          privacyScrollView, privacyWinContent, privacyWinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

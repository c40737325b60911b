/*
 * Wraps the visitor_item_footer layout, exposing its root LinearLayout plus a progress bar and a
 * text view as typed final fields. inflate builds the tree from the resource and passes it to
 * bind, which must find both children by id before constructing the binding.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldetec.qingke.R;

public final class VisitorItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textVisitorFooter;

  private VisitorItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView textVisitorFooter) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textVisitorFooter = textVisitorFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes produce no LayoutParams until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater call and done below on request, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.visitor_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorItemFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; if progressBar is
    // absent, text_visitor_footer is never searched.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_visitor_footer;
      TextView textVisitorFooter = ViewBindings.findChildViewById(rootView, id);
      if (textVisitorFooter == null) {
        break missingId;
      }

      return new VisitorItemFooterBinding((LinearLayout) rootView, progressBar, textVisitorFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_home layout, exposing its root ConstraintLayout and one progress bar as typed
 * fields. inflate builds the tree and hands it to bind, which finds the progress bar by id or
 * throws with that id's resource name.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldetec.qingke.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarPano;

  /**
   * Refers to the same object as the root view, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout webviewLayout;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarPano, @NonNull ConstraintLayout webviewLayout) {
    this.rootView = rootView;
    this.progressBarPano = progressBarPano;
    this.webviewLayout = webviewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; the view is attached below when requested, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar_pano;
      // A null result breaks out of the block with id still set, so the message names
      // progressBar_pano.
      ProgressBar progressBarPano = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPano == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so this cast and the one below
      // succeed or fail together.
      ConstraintLayout webviewLayout = (ConstraintLayout) rootView;

      return new FragmentHomeBinding((ConstraintLayout) rootView, progressBarPano, webviewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

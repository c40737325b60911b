/*
 * Wraps the visitor_item layout, exposing its root LinearLayout together with an image, a divider
 * and two text views as typed final fields. inflate builds the tree and hands it to bind, which
 * resolves the four children by id in a fixed order and constructs the binding only when every one
 * is found.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldetec.qingke.R;

public final class VisitorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceTypeImg;

  /**
   * Typed as plain View, so any view class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView textVisitorHeader;

  @NonNull
  public final TextView textVisitorTime;

  private VisitorItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceTypeImg,
      @NonNull View divider, @NonNull TextView textVisitorHeader,
      @NonNull TextView textVisitorTime) {
    this.rootView = rootView;
    this.deviceTypeImg = deviceTypeImg;
    this.divider = divider;
    this.textVisitorHeader = textVisitorHeader;
    this.textVisitorTime = textVisitorTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.visitor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a null result exits with id naming the first absent
    // view. If text_visitor_time alone is missing, three lookups succeed and the fourth reports
    // it.
    missingId: {
      id = R.id.device_type_img;
      ImageView deviceTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeImg == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_visitor_header;
      TextView textVisitorHeader = ViewBindings.findChildViewById(rootView, id);
      if (textVisitorHeader == null) {
        break missingId;
      }

      id = R.id.text_visitor_time;
      TextView textVisitorTime = ViewBindings.findChildViewById(rootView, id);
      if (textVisitorTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VisitorItemBinding((LinearLayout) rootView, deviceTypeImg, divider,
          textVisitorHeader, textVisitorTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the lang_dropdown_item layout, whose root is itself a TextView, so the root and
 * textLangName are the same object. bind does no child search; it only checks the argument and
 * casts it.
 */
package com.seldetec.qingke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldetec.qingke.R;

public final class LangDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textLangName;

  private LangDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView textLangName) {
    this.rootView = rootView;
    this.textLangName = textLangName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LangDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens below on request.
    View root = inflater.inflate(R.layout.lang_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangDropdownItemBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookups, since there is no child to search for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    TextView textLangName = (TextView) rootView;

    return new LangDropdownItemBinding((TextView) rootView, textLangName);
  }
}

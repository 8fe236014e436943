/*
 * Binds the item_server_logo layout by holding only its FrameLayout root. No child view is looked
 * up, so bind succeeds for any FrameLayout, and getRoot is the only way into the tree.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

public final class ItemServerLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemServerLogoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only, and attaching waits for the flag below. Passing
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_server_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerLogoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a FrameLayout.
    return new ItemServerLogoBinding((FrameLayout) rootView);
  }
}

/*
 * Binds the two text views of the include_share_now layout to typed fields, so callers avoid
 * repeated lookups. Either inflate overload creates the view tree and passes it to bind. bind can
 * also be called alone on a tree inflated elsewhere; it looks up both children by ID and wraps
 * them with the ConstraintLayout root.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

public final class IncludeShareNowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareNow;

  private IncludeShareNowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvShare,
      @NonNull TextView tvShareNow) {
    this.rootView = rootView;
    this.tvShare = tvShare;
    this.tvShareNow = tvShareNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeShareNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeShareNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching waits for the flag below.
    // Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_share_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeShareNowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_now;
      TextView tvShareNow = ViewBindings.findChildViewById(rootView, id);
      if (tvShareNow == null) {
        break missingId;
      }

      // Both children were found by this point. The cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new IncludeShareNowBinding((ConstraintLayout) rootView, tvShare, tvShareNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

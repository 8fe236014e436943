/*
 * Binds the dialog_bottom_grab_premium layout, including its Lottie animation view, to final typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up the dismiss button,
 * grab button, animation and title in that order, uses the root as container, and throws on the
 * first view it cannot find.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qualemex.fast.unblock.xxx.free.vpn.R;

public final class DialogBottomGrabPremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnDismiss;

  @NonNull
  public final Button btnGrab;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomGrabPremiumBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnDismiss, @NonNull Button btnGrab,
      @NonNull FrameLayout container, @NonNull LottieAnimationView lottie,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnGrab = btnGrab;
    this.container = container;
    this.lottie = lottie;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomGrabPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Reaching the end of this block without returning means some lookup gave null, and id then
    // names that view.
    missingId: {
      id = R.id.btnDismiss;
      AppCompatImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnGrab;
      Button btnGrab = ViewBindings.findChildViewById(rootView, id);
      if (btnGrab == null) {
        break missingId;
      }

      // Sits between lookups but sets no id, since the root is cast rather than searched for; a
      // root of another type throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomGrabPremiumBinding((FrameLayout) rootView, btnDismiss, btnGrab,
          container, lottie, tvTitle);
    }
    // If lottie is absent, btnDismiss and btnGrab are found, id is left as R.id.lottie, and the
    // message names it; tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBottomGrabPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomGrabPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_grab_premium, parent, false);
    // Attaching happens after inflation, and bind then runs on the layout root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the views of the dialog_bottom_connected layout to final typed fields, so callers reach
 * them without repeated lookups. Both inflate overloads build the layout and hand its root to
 * bind. bind finds each required child in a fixed order, stores it, and throws on the first one
 * that is absent. The root FrameLayout doubles as the container field.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

public final class DialogBottomConnectedBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public container field refers to this same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnDismiss;

  @NonNull
  public final TextView btnDontShowAgain;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vgApps;

  private DialogBottomConnectedBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnDismiss, @NonNull TextView btnDontShowAgain,
      @NonNull Button btnLater, @NonNull FrameLayout container, @NonNull TextView tvText,
      @NonNull TextView tvTitle, @NonNull LinearLayout vgApps) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnDontShowAgain = btnDontShowAgain;
    this.btnLater = btnLater;
    this.container = container;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.vgApps = vgApps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomConnectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the error path below, with id still
    // holding the id that was just searched for.
    missingId: {
      id = R.id.btnDismiss;
      AppCompatImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnDontShowAgain;
      TextView btnDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnDontShowAgain == null) {
        break missingId;
      }

      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup or id; a root that is not a
      // FrameLayout throws ClassCastException here instead of the missing-view error.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_apps;
      LinearLayout vgApps = ViewBindings.findChildViewById(rootView, id);
      if (vgApps == null) {
        break missingId;
      }

      return new DialogBottomConnectedBinding((FrameLayout) rootView, btnDismiss, btnDontShowAgain,
          btnLater, container, tvText, tvTitle, vgApps);
    }
    // getResourceName turns the numeric id into its full resource name. If tvText and tvTitle are
    // both absent, id is left as R.id.tvText when the block breaks, so only tvText is named and
    // tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBottomConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since that would make it return the parent rather
    // than the layout root; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_bottom_connected, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

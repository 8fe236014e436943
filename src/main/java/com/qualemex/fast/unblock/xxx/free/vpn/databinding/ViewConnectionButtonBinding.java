/*
 * Binds the nine views of the view_connection_button layout, which is inflated straight into a
 * parent the caller supplies rather than under a root of its own. inflate adds the layout's views
 * to that parent and then calls bind on the parent itself, so getRoot returns the parent and every
 * lookup searches below it. bind checks the views in a fixed order and stops at the first one
 * absent, throwing with its resource name; otherwise every field is non-null.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

public final class ViewConnectionButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivConnectedIcon;

  @NonNull
  public final AppCompatImageView ivDisconnectedIcon;

  @NonNull
  public final AppCompatImageView ivDotCenter;

  @NonNull
  public final AppCompatImageView ivDotEnd;

  @NonNull
  public final AppCompatImageView ivDotStart;

  @NonNull
  public final AppCompatImageView statusBackground;

  @NonNull
  public final TextView tvConnectedTimer;

  @NonNull
  public final LinearLayout vgConnected;

  @NonNull
  public final View windowBackground;

  private ViewConnectionButtonBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivConnectedIcon, @NonNull AppCompatImageView ivDisconnectedIcon,
      @NonNull AppCompatImageView ivDotCenter, @NonNull AppCompatImageView ivDotEnd,
      @NonNull AppCompatImageView ivDotStart, @NonNull AppCompatImageView statusBackground,
      @NonNull TextView tvConnectedTimer, @NonNull LinearLayout vgConnected,
      @NonNull View windowBackground) {
    this.rootView = rootView;
    this.ivConnectedIcon = ivConnectedIcon;
    this.ivDisconnectedIcon = ivDisconnectedIcon;
    this.ivDotCenter = ivDotCenter;
    this.ivDotEnd = ivDotEnd;
    this.ivDotStart = ivDotStart;
    this.statusBackground = statusBackground;
    this.tvConnectedTimer = tvConnectedTimer;
    this.vgConnected = vgConnected;
    this.windowBackground = windowBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it and the parent then serves
    // as the binding's root. A null parent fails here with a message naming parent, not later
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, so no separate addView
    // is needed. The new views are appended after the parent's existing children.
    inflater.inflate(R.layout.view_connection_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConnectionButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      // Lookup order decides which ID the error names. For example, with iv_dot_center and
      // vg_connected both absent, id still holds iv_dot_center when the break fires, so that name
      // is reported.
      id = R.id.iv_connected_icon;
      AppCompatImageView ivConnectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedIcon == null) {
        break missingId;
      }

      id = R.id.iv_disconnected_icon;
      AppCompatImageView ivDisconnectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnectedIcon == null) {
        break missingId;
      }

      id = R.id.iv_dot_center;
      AppCompatImageView ivDotCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivDotCenter == null) {
        break missingId;
      }

      id = R.id.iv_dot_end;
      AppCompatImageView ivDotEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivDotEnd == null) {
        break missingId;
      }

      id = R.id.iv_dot_start;
      AppCompatImageView ivDotStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDotStart == null) {
        break missingId;
      }

      id = R.id.status_background;
      AppCompatImageView statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.tv_connected_timer;
      TextView tvConnectedTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedTimer == null) {
        break missingId;
      }

      id = R.id.vg_connected;
      LinearLayout vgConnected = ViewBindings.findChildViewById(rootView, id);
      if (vgConnected == null) {
        break missingId;
      }

      id = R.id.window_background;
      View windowBackground = ViewBindings.findChildViewById(rootView, id);
      if (windowBackground == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, because bind here receives whatever
      // container inflate was given.
      return new ViewConnectionButtonBinding(rootView, ivConnectedIcon, ivDisconnectedIcon,
          ivDotCenter, ivDotEnd, ivDotStart, statusBackground, tvConnectedTimer, vgConnected,
          windowBackground);
    }
    // Reached only through a break. getResourceName converts the stored numeric ID into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

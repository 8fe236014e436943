/*
 * Binds the fragment_connection layout to final fields, two of which are bindings for included
 * sub-layouts rather than views. bind walks the ids in a fixed order. For btnRateUs and
 * btnShareNow it finds the include's root view, passes it to that layout's own bind, and keeps the
 * binding it returns. The root ConstraintLayout serves as container, and the first absent view
 * stops construction with an exception naming its id. inflate builds the layout and hands the root
 * to bind.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.vpn.presentation.ui.view.RatioFrameLayout;

import com.qualemex.fast.unblock.xxx.free.vpn.R;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.view.ConnectionButton;

public final class FragmentConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View backgroundTopBarrier;

  @NonNull
  public final ConnectionButton btnConnection;

  /**
   * A nested binding, not a view: its getRoot gives the included layout's root, and its fields
   * give the stars and rating text inside it.
   */
  @NonNull
  public final IncludeRateUsBinding btnRateUs;

  @NonNull
  public final IncludeShareNowBinding btnShareNow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivServerIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RatioFrameLayout vgBackground;

  @NonNull
  public final FrameLayout vgBottom;

  @NonNull
  public final ConstraintLayout vgServer;

  @NonNull
  public final LinearLayout vgStatus;

  private FragmentConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundTopBarrier, @NonNull ConnectionButton btnConnection,
      @NonNull IncludeRateUsBinding btnRateUs, @NonNull IncludeShareNowBinding btnShareNow,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivServerIcon,
      @NonNull Toolbar toolbar, @NonNull TextView tvServerName, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle, @NonNull RatioFrameLayout vgBackground,
      @NonNull FrameLayout vgBottom, @NonNull ConstraintLayout vgServer,
      @NonNull LinearLayout vgStatus) {
    this.rootView = rootView;
    this.backgroundTopBarrier = backgroundTopBarrier;
    this.btnConnection = btnConnection;
    this.btnRateUs = btnRateUs;
    this.btnShareNow = btnShareNow;
    this.container = container;
    this.ivServerIcon = ivServerIcon;
    this.toolbar = toolbar;
    this.tvServerName = tvServerName;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.vgBackground = vgBackground;
    this.vgBottom = vgBottom;
    this.vgServer = vgServer;
    this.vgStatus = vgStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backgroundTopBarrier;
      View backgroundTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTopBarrier == null) {
        break missingId;
      }

      id = R.id.btnConnection;
      ConnectionButton btnConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnConnection == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      // Found as a plain View because it is passed to the nested bind instead of being stored.
      View btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }
      // The nested bind runs its own lookups; a star or text view missing inside the included
      // layout throws from there, naming that inner id, before any lookup after this one runs.
      IncludeRateUsBinding btnRateUsBinding = IncludeRateUsBinding.bind(btnRateUs);

      id = R.id.btnShareNow;
      View btnShareNow = ViewBindings.findChildViewById(rootView, id);
      if (btnShareNow == null) {
        break missingId;
      }
      // The share include is bound the same way, and only after its root has been found.
      IncludeShareNowBinding btnShareNowBinding = IncludeShareNowBinding.bind(btnShareNow);

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivServerIcon;
      AppCompatImageView ivServerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServerIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_background;
      RatioFrameLayout vgBackground = ViewBindings.findChildViewById(rootView, id);
      if (vgBackground == null) {
        break missingId;
      }

      id = R.id.vg_bottom;
      FrameLayout vgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgBottom == null) {
        break missingId;
      }

      id = R.id.vgServer;
      ConstraintLayout vgServer = ViewBindings.findChildViewById(rootView, id);
      if (vgServer == null) {
        break missingId;
      }

      id = R.id.vgStatus;
      LinearLayout vgStatus = ViewBindings.findChildViewById(rootView, id);
      if (vgStatus == null) {
        break missingId;
      }

      // Reached only when every lookup and both nested binds have succeeded.
      return new FragmentConnectionBinding((ConstraintLayout) rootView, backgroundTopBarrier,
          btnConnection, btnRateUsBinding, btnShareNowBinding, container, ivServerIcon, toolbar,
          tvServerName, tvStatus, tvTitle, vgBackground, vgBottom, vgServer, vgStatus);
    }
    // For example, if vg_bottom is absent, the ten lookups before it succeed, id is left as
    // R.id.vg_bottom, and the message names that entry; vgServer and vgStatus are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the layout root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_connection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }
}

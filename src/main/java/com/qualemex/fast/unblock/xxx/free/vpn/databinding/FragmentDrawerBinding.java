/*
 * Binds the fragment_drawer layout's seven entries to final fields: five button views, one text
 * view and one switch view. bind first takes the LinearLayout root as container, then finds each
 * entry in a fixed order and throws on the first one missing. inflate builds the layout and passes
 * its root to bind.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.vpn.presentation.ui.view.drawer.DrawerButtonView;
import base.vpn.presentation.ui.view.drawer.DrawerSwitchView;
import base.vpn.presentation.ui.view.drawer.DrawerTextView;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DrawerButtonView dbvProtocolSettings;

  @NonNull
  public final DrawerButtonView dbvRateUs;

  @NonNull
  public final DrawerButtonView dbvSupport;

  @NonNull
  public final DrawerButtonView dbvTermsOfUse;

  /**
   * This field is filled from R.id.dtvUserId, so the field name and the layout id differ; search
   * for the id, not the field name, to find it in the layout.
   */
  @NonNull
  public final DrawerTextView divUserId;

  @NonNull
  public final DrawerSwitchView dsvKillSwitch;

  @NonNull
  public final DrawerButtonView dvbPrivacyPolicy;

  private FragmentDrawerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull DrawerButtonView dbvProtocolSettings, @NonNull DrawerButtonView dbvRateUs,
      @NonNull DrawerButtonView dbvSupport, @NonNull DrawerButtonView dbvTermsOfUse,
      @NonNull DrawerTextView divUserId, @NonNull DrawerSwitchView dsvKillSwitch,
      @NonNull DrawerButtonView dvbPrivacyPolicy) {
    this.rootView = rootView;
    this.container = container;
    this.dbvProtocolSettings = dbvProtocolSettings;
    this.dbvRateUs = dbvRateUs;
    this.dbvSupport = dbvSupport;
    this.dbvTermsOfUse = dbvTermsOfUse;
    this.divUserId = divUserId;
    this.dsvKillSwitch = dsvKillSwitch;
    this.dvbPrivacyPolicy = dvbPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before id is first set. Every break comes after an assignment, so id always
      // holds a value on the error path. A root of the wrong type throws ClassCastException before
      // any lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.dbvProtocolSettings;
      DrawerButtonView dbvProtocolSettings = ViewBindings.findChildViewById(rootView, id);
      if (dbvProtocolSettings == null) {
        break missingId;
      }

      id = R.id.dbvRateUs;
      DrawerButtonView dbvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (dbvRateUs == null) {
        break missingId;
      }

      id = R.id.dbvSupport;
      DrawerButtonView dbvSupport = ViewBindings.findChildViewById(rootView, id);
      if (dbvSupport == null) {
        break missingId;
      }

      id = R.id.dbvTermsOfUse;
      DrawerButtonView dbvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (dbvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.dtvUserId;
      DrawerTextView divUserId = ViewBindings.findChildViewById(rootView, id);
      if (divUserId == null) {
        break missingId;
      }

      id = R.id.dsvKillSwitch;
      DrawerSwitchView dsvKillSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dsvKillSwitch == null) {
        break missingId;
      }

      id = R.id.dvbPrivacyPolicy;
      DrawerButtonView dvbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (dvbPrivacyPolicy == null) {
        break missingId;
      }

      return new FragmentDrawerBinding((LinearLayout) rootView, container, dbvProtocolSettings,
          dbvRateUs, dbvSupport, dbvTermsOfUse, divUserId, dsvKillSwitch, dvbPrivacyPolicy);
    }
    // If dsvKillSwitch is absent, the five lookups before it succeed, id is left as
    // R.id.dsvKillSwitch, and the message names it; dvbPrivacyPolicy is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional step below adds the root to the parent by hand.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}

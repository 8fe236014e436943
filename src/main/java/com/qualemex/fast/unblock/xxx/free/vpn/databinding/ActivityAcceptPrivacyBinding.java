/*
 * Gives typed access to the two buttons of the accept-privacy layout. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and passes the root to bind. bind
 * looks up btnDismiss and then btnSubmit, and builds the binding only when both are found;
 * otherwise it throws NullPointerException naming the first id that was not found.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

/**
 * Binds activity_accept_privacy: accept (btnSubmit) and decline (btnDismiss).
 */
public final class ActivityAcceptPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnSubmit;

  private ActivityAcceptPrivacyBinding(@NonNull LinearLayout rootView, @NonNull Button btnDismiss,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, so the throw below runs only when
    // a child is missing.
    missingId: {
      id = R.id.btnDismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root is cast without a check, so bind needs the layout's LinearLayout root or it
      // throws ClassCastException.
      return new ActivityAcceptPrivacyBinding((LinearLayout) rootView, btnDismiss, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityAcceptPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only supplies layout params; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_accept_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

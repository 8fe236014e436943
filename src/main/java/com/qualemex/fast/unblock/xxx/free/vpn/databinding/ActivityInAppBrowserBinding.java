/*
 * Holds the app bar, toolbar, web view, loading spinner and two frame containers of the in-app
 * browser screen. inflate builds the layout without attaching it, adds it to a parent only when
 * asked, and passes its root to bind. bind finds six views by id in a fixed order and throws on
 * the first one missing. The root is cast to LinearLayout, so the layout's top element must be
 * one.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.qualemex.fast.unblock.xxx.free.vpn.R;

/**
 * Binds activity_in_app_browser. nonVideoLayout holds the web view and its spinner; a video
 * shown full screen goes into videoLayout.
 */
public final class ActivityInAppBrowserBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the inflated root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout nonVideoLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound alongside nonVideoLayout as a separate container, whether or not a video is shown.
   */
  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Found by id like the other views; bind does not configure it.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private; instances exist only after bind has found all six views.
   */
  private ActivityInAppBrowserBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout nonVideoLayout, @NonNull ProgressBar pbLoading, @NonNull Toolbar toolbar,
      @NonNull FrameLayout videoLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.nonVideoLayout = nonVideoLayout;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppBrowserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with id
    // still set.
    missingId: {
      // Lookup order is appbar, nonVideoLayout, pbLoading, toolbar, videoLayout, webView; if both
      // pbLoading and webView are missing, only pbLoading is reported.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.nonVideoLayout;
      FrameLayout nonVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonVideoLayout == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a LinearLayout.
      return new ActivityInAppBrowserBinding((LinearLayout) rootView, appbar, nonVideoLayout,
          pbLoading, toolbar, videoLayout, webView);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, the message ends in id/webView when only the web view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityInAppBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no parent layout params are set on the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root and not parent.
    View root = inflater.inflate(R.layout.activity_in_app_browser, parent, false);
    // parent must be non-null here. Because inflate was given the parent, it already set layout
    // params from it on root, and addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root, so the LinearLayout cast applies to it and not to
    // parent.
    return bind(root);
  }
}

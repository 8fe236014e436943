/*
 * Inflates or wraps the onboarding layout and exposes six required child views as typed fields.
 * Both inflate overloads hand the new root to bind. bind looks each child up by id in a fixed
 * order, stops at the first one that is not found and throws a NullPointerException naming it.
 * Otherwise it casts the root to FrameLayout and builds the binding. Once built, a binding never
 * changes its fields; callers reach the views through getRoot and the public fields.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qualemex.fast.unblock.xxx.free.vpn.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binds activity_onboarding: the pages' pager with its dots, the next button and the privacy
 * and terms buttons of the last page, all inside content.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * The view handed to bind, reachable only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrivacyPolicy;

  @NonNull
  public final Button btnTermsOfUse;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DotsIndicator dots;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnPrivacyPolicy, @NonNull Button btnTermsOfUse,
      @NonNull LinearLayout content, @NonNull DotsIndicator dots, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnTermsOfUse = btnTermsOfUse;
    this.content = content;
    this.dots = dots;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Callers that already hold an inflated activity_onboarding root use this directly; the inflate
   * overloads end here too.
   */
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of the lookups decides which id the exception names when several views are
      // absent: with both btnNext and dots missing, the message names btnNext.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      Button btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnTermsOfUse;
      Button btnTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfUse == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dots;
      DotsIndicator dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed, so a root that is not a FrameLayout
      // fails here with ClassCastException and not with the missing-view message.
      return new ActivityOnboardingBinding((FrameLayout) rootView, btnNext, btnPrivacyPolicy,
          btnTermsOfUse, content, dots, viewPager);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is needed when attachToParent is true, since addView is called on it; with false it may
   * be null, as the one-argument overload passes.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root and not parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

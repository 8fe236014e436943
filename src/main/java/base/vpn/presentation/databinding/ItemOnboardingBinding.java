/*
 * Finds the image, title and description views of one onboarding page and holds them as fields.
 * inflate builds the layout without attaching it, adds it to a parent only when asked, then hands
 * its root to bind. bind looks up the three children by id in a fixed order and throws on the
 * first it can't find, so a caller gets either a full binding or an exception.
 */
package base.vpn.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.vpn.presentation.R;

/**
 * Binds item_onboarding, one page of the onboarding pager.
 */
public final class ItemOnboardingBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemOnboardingBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivImage,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with id
    // still set.
    missingId: {
      // Lookup order is ivImage, tvDescription, tvTitle; if the image and title are both absent,
      // only the image is reported.
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a LinearLayout.
      return new ItemOnboardingBinding((LinearLayout) rootView, ivImage, tvDescription, tvTitle);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, the message ends in id/tvTitle when only the title view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent are set on the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root and not parent.
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    // parent must be non-null here. Because inflate was given the parent, it already set layout
    // params from it on root, and addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

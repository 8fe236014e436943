/*
 * Holds the fourteen views of the testimonial layout: five star images, two other images, four
 * text views and three LinearLayout groups. The layout is a merge and has no root of its own, so
 * inflate adds its children straight to the given parent, and the binding then searches that
 * parent and keeps it as its root. bind looks the views up by id in a fixed order and throws on
 * the first one it can't find, so callers get either a complete binding or an exception. Unlike
 * layouts with a typed root, bind makes no cast.
 */
package base.vpn.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.vpn.presentation.R;

/**
 * Inflates view_testimonial, a merge, straight into TestimonialView. rootView is that parent.
 */
public final class ViewTestimonialBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever view was passed to bind, not an element of the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivCommentArrow;

  @NonNull
  public final AppCompatImageView ivStar1;

  @NonNull
  public final AppCompatImageView ivStar2;

  @NonNull
  public final AppCompatImageView ivStar3;

  @NonNull
  public final AppCompatImageView ivStar4;

  @NonNull
  public final AppCompatImageView ivStar5;

  @NonNull
  public final AppCompatImageView ivUser;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final LinearLayout vgBubble;

  @NonNull
  public final LinearLayout vgPerson;

  @NonNull
  public final LinearLayout vgStars;

  /**
   * Private; bind calls it only after all fourteen lookups have returned non-null views.
   */
  private ViewTestimonialBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCommentArrow,
      @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2,
      @NonNull AppCompatImageView ivStar3, @NonNull AppCompatImageView ivStar4,
      @NonNull AppCompatImageView ivStar5, @NonNull AppCompatImageView ivUser,
      @NonNull TextView tvComment, @NonNull TextView tvRating, @NonNull TextView tvTitle,
      @NonNull TextView tvUser, @NonNull LinearLayout vgBubble, @NonNull LinearLayout vgPerson,
      @NonNull LinearLayout vgStars) {
    this.rootView = rootView;
    this.ivCommentArrow = ivCommentArrow;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.ivUser = ivUser;
    this.tvComment = tvComment;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
    this.vgBubble = vgBubble;
    this.vgPerson = vgPerson;
    this.vgStars = vgStars;
  }

  /**
   * Returns the parent given to inflate, or the view given to bind, rather than a view from the
   * layout itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge, so its views are added straight to parent, which becomes the root.
   */
  @NonNull
  public static ViewTestimonialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because @NonNull is not enforced at runtime, and a merge layout
    // cannot be inflated without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; with a merge, the layout's children become
    // direct children of parent.
    inflater.inflate(R.layout.view_testimonial, parent);
    // Searching parent finds the children just added to it.
    return bind(parent);
  }

  /**
   * Also works on any view that already holds the fourteen children, for example one inflated
   * earlier.
   */
  @NonNull
  public static ViewTestimonialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with id
    // still set.
    missingId: {
      // Lookups follow field order, so when several views are absent only the earliest is
      // reported; if ivStar3 and tvUser are both missing, the message names ivStar3.
      id = R.id.ivCommentArrow;
      AppCompatImageView ivCommentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentArrow == null) {
        break missingId;
      }

      id = R.id.ivStar1;
      AppCompatImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;
      AppCompatImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;
      AppCompatImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ivStar4;
      AppCompatImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.ivStar5;
      AppCompatImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.ivUser;
      AppCompatImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.vgBubble;
      LinearLayout vgBubble = ViewBindings.findChildViewById(rootView, id);
      if (vgBubble == null) {
        break missingId;
      }

      id = R.id.vgPerson;
      LinearLayout vgPerson = ViewBindings.findChildViewById(rootView, id);
      if (vgPerson == null) {
        break missingId;
      }

      id = R.id.vgStars;
      LinearLayout vgStars = ViewBindings.findChildViewById(rootView, id);
      if (vgStars == null) {
        break missingId;
      }

      // Every argument here is non-null, because each null lookup has already left the block.
      return new ViewTestimonialBinding(rootView, ivCommentArrow, ivStar1, ivStar2, ivStar3,
          ivStar4, ivStar5, ivUser, tvComment, tvRating, tvTitle, tvUser, vgBubble, vgPerson,
          vgStars);
    }
    // Reached only by a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the resource name of the absent view, for example one ending in id/vgStars
    // when only that group is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

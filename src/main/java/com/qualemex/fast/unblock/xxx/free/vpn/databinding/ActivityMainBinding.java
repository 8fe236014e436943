/*
 * Gives typed access to the main layout's fragment container, its drawer fragment host and its
 * drawer layout. inflate builds the layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind looks up container and then drawerFragment by id, and
 * throws NullPointerException naming the first one not found. The drawer layout is not looked up
 * by id: it is the root view itself, so drawerLayout and getRoot return the same object.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualemex.fast.unblock.xxx.free.vpn.R;

/**
 * Binds activity_main. The root is the drawer layout; container holds the screens' fragments
 * and drawerFragment the drawer's DrawerFragment.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FragmentContainerView drawerFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout container,
      @NonNull FragmentContainerView drawerFragment, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.container = container;
    this.drawerFragment = drawerFragment;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to that child, so
    // the throw below names it.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.drawerFragment;
      FragmentContainerView drawerFragment = ViewBindings.findChildViewById(rootView, id);
      if (drawerFragment == null) {
        break missingId;
      }

      // The root must itself be a DrawerLayout, or this cast throws ClassCastException before any
      // binding is built.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityMainBinding((DrawerLayout) rootView, container, drawerFragment,
          drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only supplies layout params; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

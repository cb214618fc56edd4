/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding two included
 * sub-layouts. The inflate overloads build the view tree, optionally add it to a parent, and hand
 * it to bind. bind looks up each include by id and wraps it in that include's own binding class.
 * Lookups run in a fixed order, and the first one that fails stops binding and throws a
 * NullPointerException carrying the resource name of the missing id.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class RnWishlistLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the bottom-bar include, built by its own bind from the child view found under this
   * root.
   */
  @NonNull
  public final BottomNavigationLayoutBinding bottomBarInclude;

  /**
   * The same object as the root view, exposed under its layout id; bind gets it by casting rather
   * than by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final CustomBlackToolbarBinding toolbarInclude;

  private RnWishlistLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationLayoutBinding bottomBarInclude,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull CustomBlackToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.bottomBarInclude = bottomBarInclude;
    this.rootConstraintLayout = rootConstraintLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnWishlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnWishlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attaching turned off lets the parent supply layout
    // params, while attachment is left to the explicit addView below. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.rn_wishlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnWishlistLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.bottom_bar_include;
      View bottomBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarInclude == null) {
        break missingId;
      }
      BottomNavigationLayoutBinding bindingBottomBarInclude = BottomNavigationLayoutBinding.bind(bottomBarInclude);

      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      CustomBlackToolbarBinding bindingToolbarInclude = CustomBlackToolbarBinding.bind(toolbarInclude);

      return new RnWishlistLayoutBinding((ConstraintLayout) rootView, bindingBottomBarInclude,
          rootConstraintLayout, bindingToolbarInclude);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // runs only after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

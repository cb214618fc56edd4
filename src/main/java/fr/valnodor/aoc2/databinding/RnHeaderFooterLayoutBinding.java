/*
 * Binds a layout whose ConstraintLayout root includes a bottom navigation layout and a black
 * toolbar. Both includes are exposed as their own binding objects, and the root as
 * rootConstraintLayout. inflate always goes through bind, which looks up the bottom bar first,
 * then the toolbar. It throws a NullPointerException with the resource name of the first include
 * not found.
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

public final class RnHeaderFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationLayoutBinding bottomBarInclude;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final CustomBlackToolbarBinding toolbarInclude;

  private RnHeaderFooterLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static RnHeaderFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnHeaderFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is its root. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.rn_header_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnHeaderFooterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // id is updated before each lookup, so the code after the block reports the include that was
    // missing. If both are missing, only bottom_bar_include is named.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.bottom_bar_include;
      View bottomBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarInclude == null) {
        break missingId;
      }
      // Binds the included bottom navigation layout through its own binding class, which checks
      // that layout's views.
      BottomNavigationLayoutBinding binding_bottomBarInclude = BottomNavigationLayoutBinding.bind(bottomBarInclude);

      // This throws ClassCastException if the root is not a ConstraintLayout, and the toolbar
      // lookup is then never reached.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      CustomBlackToolbarBinding binding_toolbarInclude = CustomBlackToolbarBinding.bind(toolbarInclude);

      return new RnHeaderFooterLayoutBinding((ConstraintLayout) rootView, binding_bottomBarInclude,
          rootConstraintLayout, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

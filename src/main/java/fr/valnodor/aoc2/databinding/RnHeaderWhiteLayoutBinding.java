/*
 * Binds a layout whose ConstraintLayout root includes one white toolbar, exposed through
 * CustomWhiteToolbarBinding. The root is exposed both by getRoot and as rootConstraintLayout. Each
 * inflate overload inflates the layout and calls bind. bind requires toolbar_include and throws a
 * NullPointerException naming it when it is not found.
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

public final class RnHeaderWhiteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final CustomWhiteToolbarBinding toolbarInclude;

  private RnHeaderWhiteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull CustomWhiteToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnHeaderWhiteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnHeaderWhiteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so its root is returned. Attaching then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rn_header_white_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnHeaderWhiteLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing required view.
    int id;
    // Only one lookup can fail, so reaching the error path means toolbar_include was not found.
    missingId: {
      // The cast comes before the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include's own binding class maps the white toolbar's views and may throw for views of
      // its own that are missing.
      CustomWhiteToolbarBinding binding_toolbarInclude = CustomWhiteToolbarBinding.bind(toolbarInclude);

      return new RnHeaderWhiteLayoutBinding((ConstraintLayout) rootView, rootConstraintLayout,
          binding_toolbarInclude);
    }
    // The error uses the resource name rather than the raw integer, so it says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose ConstraintLayout root includes one black toolbar. The root is exposed both
 * by getRoot and as rootConstraintLayout, and the toolbar as its own binding. Both inflate
 * overloads route to bind, whose only required lookup is toolbar_include. If that include is
 * absent, bind throws a NullPointerException naming its resource.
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

public final class RnHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final CustomBlackToolbarBinding toolbarInclude;

  private RnHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull CustomBlackToolbarBinding toolbarInclude) {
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
  public static RnHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so its root is returned. When attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.rn_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing required view.
    int id;
    // The block has a single exit, so id is toolbar_include whenever the error path runs.
    missingId: {
      // The root is cast first, so a root of another type throws ClassCastException before the
      // toolbar is looked up.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The included view is bound with CustomBlackToolbarBinding, which checks the toolbar's own
      // views.
      CustomBlackToolbarBinding binding_toolbarInclude = CustomBlackToolbarBinding.bind(toolbarInclude);

      return new RnHeaderLayoutBinding((ConstraintLayout) rootView, rootConstraintLayout,
          binding_toolbarInclude);
    }
    // Converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose ConstraintLayout root holds two included layouts, a bottom black button
 * container and a black toolbar. Each include is exposed as its own binding object, and the root
 * also serves as rootConstraintLayout. bind looks up the button container first, then the toolbar,
 * and binds each with that include's binding class. The first include missing ends binding with a
 * NullPointerException naming its resource.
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

public final class RnHeaderBottomButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBlackButtonLayoutBinding btnBottomContainer;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final CustomBlackToolbarBinding toolbarInclude;

  private RnHeaderBottomButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBlackButtonLayoutBinding btnBottomContainer,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull CustomBlackToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnBottomContainer = btnBottomContainer;
    this.rootConstraintLayout = rootConstraintLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnHeaderBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnHeaderBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so its root is returned. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rn_header_bottom_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnHeaderBottomButtonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // If btn_bottom_container is present but toolbar_include is not, id holds toolbar_include on
    // exit, and the error names it.
    missingId: {
      id = R.id.btn_bottom_container;
      View btnBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomContainer == null) {
        break missingId;
      }
      // The found view is the root of the included layout. Its own binding class resolves the
      // views inside it and may throw for its own missing views.
      BottomBlackButtonLayoutBinding binding_btnBottomContainer = BottomBlackButtonLayoutBinding.bind(btnBottomContainer);

      // The cast happens between the two lookups. A root of another type throws ClassCastException
      // before the toolbar is searched.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      CustomBlackToolbarBinding binding_toolbarInclude = CustomBlackToolbarBinding.bind(toolbarInclude);

      return new RnHeaderBottomButtonLayoutBinding((ConstraintLayout) rootView,
          binding_btnBottomContainer, rootConstraintLayout, binding_toolbarInclude);
    }
    // Resolves the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

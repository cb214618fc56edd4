/*
 * Gives typed access to product_details_shades_view_layout: the ConstraintLayout root, the product
 * tile and the shade grid. inflate inflates the layout against the optional parent, adds it if
 * asked, and calls bind. bind takes the root itself as clMainShadeSelectorContainer and looks up
 * the other two views by id. If either lookup fails, it throws with the missing view's resource
 * name.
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
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeSelector;
import fr.valnodor.aoc2.ui.custom.tiles.ProductTileView;

/**
 * View binding of product_details_shades_view_layout: the shade grid with the tile of the chosen
 * variant above it.
 */
public final class ProductDetailsShadesViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainShadeSelectorContainer;

  @NonNull
  public final ProductTileView ptvMainProductDetailsTileView;

  @NonNull
  public final ShadeSelector ssGridShadeSelector;

  private ProductDetailsShadesViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainShadeSelectorContainer,
      @NonNull ProductTileView ptvMainProductDetailsTileView,
      @NonNull ShadeSelector ssGridShadeSelector) {
    this.rootView = rootView;
    this.clMainShadeSelectorContainer = clMainShadeSelectorContainer;
    this.ptvMainProductDetailsTileView = ptvMainProductDetailsTileView;
    this.ssGridShadeSelector = ssGridShadeSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsShadesViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no parentless overload, but a null parent still works here when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.product_details_shades_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsShadesViewLayoutBinding bind(@NonNull View rootView) {
    // id is left unassigned at first. This compiles because every break comes after an assignment.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot be reported missing. A
      // root of another type fails with ClassCastException instead.
      ConstraintLayout clMainShadeSelectorContainer = (ConstraintLayout) rootView;

      id = R.id.ptv_main_product_details_tile_view;
      ProductTileView ptvMainProductDetailsTileView = ViewBindings.findChildViewById(rootView, id);
      if (ptvMainProductDetailsTileView == null) {
        break missingId;
      }

      id = R.id.ss_grid_shade_selector;
      ShadeSelector ssGridShadeSelector = ViewBindings.findChildViewById(rootView, id);
      if (ssGridShadeSelector == null) {
        break missingId;
      }

      return new ProductDetailsShadesViewLayoutBinding((ConstraintLayout) rootView,
          clMainShadeSelectorContainer, ptvMainProductDetailsTileView, ssGridShadeSelector);
    }
    // For example, if ss_grid_shade_selector is absent, id holds it when the block is left, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

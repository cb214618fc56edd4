/*
 * Gives typed access to a LinearLayout menu with three action rows and two labels. inflate builds
 * the tree, optionally adds it to a parent, and passes the root to bind. bind finds five children
 * by id in a fixed order and reuses the root for one more field. The first absent child ends
 * binding with a NullPointerException that carries its resource name.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class SlidingWishlistMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llDeleteProduct;

  @NonNull
  public final LinearLayout llShareProduct;

  /**
   * Set in bind to the root itself, not to a child, so it and getRoot refer to the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rlDeleteOrFavorite;

  @NonNull
  public final TextView tvRemoveProductCancel;

  @NonNull
  public final TextView tvShareProduct;

  private SlidingWishlistMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llDeleteProduct, @NonNull LinearLayout llShareProduct,
      @NonNull LinearLayout rlDeleteOrFavorite, @NonNull TextView tvRemoveProductCancel,
      @NonNull TextView tvShareProduct) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llDeleteProduct = llDeleteProduct;
    this.llShareProduct = llShareProduct;
    this.rlDeleteOrFavorite = rlDeleteOrFavorite;
    this.tvRemoveProductCancel = tvRemoveProductCancel;
    this.tvShareProduct = tvShareProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingWishlistMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingWishlistMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params. The addView below
    // attaches when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sliding_wishlist_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingWishlistMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves the id of the missing
    // view for the message built after it.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_delete_product;
      LinearLayout llDeleteProduct = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteProduct == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_share_product;
      LinearLayout llShareProduct = ViewBindings.findChildViewById(rootView, id);
      if (llShareProduct == null) {
        break missingId;
      }

      // Cast here between lookups, so a root of another type throws ClassCastException after the
      // three row lookups succeed and before the label lookups.
      LinearLayout rlDeleteOrFavorite = (LinearLayout) rootView;

      id = R.id.tv_remove_product_cancel;
      TextView tvRemoveProductCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveProductCancel == null) {
        break missingId;
      }

      id = R.id.tv_share_product;
      TextView tvShareProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvShareProduct == null) {
        break missingId;
      }

      return new SlidingWishlistMenuBinding((LinearLayout) rootView, llCancel, llDeleteProduct,
          llShareProduct, rlDeleteOrFavorite, tvRemoveProductCancel, tvShareProduct);
    }
    // For example, if all rows are found but the share label is missing, id was last set to that
    // label's id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a ConstraintLayout that holds a plain image view and a custom square image
 * view. inflate builds the tree and optionally attaches it to a parent. bind finds both images by
 * id, the plain one first, then casts the root. A child that cannot be found stops binding with a
 * NullPointerException naming its id.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.squareimage.SquareImageView;

public final class SquareImageAndWhishlistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddToWishList;

  /**
   * Typed as the custom square image class, so the view found under this id must be that class or
   * a subclass.
   */
  @NonNull
  public final SquareImageView ivProductSetImage;

  private SquareImageAndWhishlistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddToWishList, @NonNull SquareImageView ivProductSetImage) {
    this.rootView = rootView;
    this.ivAddToWishList = ivAddToWishList;
    this.ivProductSetImage = ivProductSetImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareImageAndWhishlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareImageAndWhishlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root is added to parent only by the explicit addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.square_image_and_whishlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareImageAndWhishlistItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Both lookups sit in this labeled block; a null result breaks out before the root cast and
    // the constructor run.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.iv_add_to_wish_list;
      ImageView ivAddToWishList = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToWishList == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.iv_product_set_image;
      SquareImageView ivProductSetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductSetImage == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would be.
      return new SquareImageAndWhishlistItemBinding((ConstraintLayout) rootView, ivAddToWishList,
          ivProductSetImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

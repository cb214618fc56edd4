/*
 * Gives typed access to a LinearLayout panel of action rows, an icon, two labels and a separator.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * fetches eight children by id in declaration order and uses the root itself for the ninth field.
 * The first child that cannot be found stops binding with a NullPointerException naming that id,
 * so every field of a built instance refers to a real view.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class SlidingBasketDeleteOrFavoriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavoriteImage;

  @NonNull
  public final LinearLayout llAddToWishList;

  @NonNull
  public final LinearLayout llDeleteProduct;

  @NonNull
  public final LinearLayout llDeleteWishCancel;

  @NonNull
  public final LinearLayout llRemoveFromWishList;

  /**
   * Not a child lookup: bind sets this to the root itself, so it and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rlDeleteOrFavorite;

  @NonNull
  public final TextView tvFavoriteProduct;

  @NonNull
  public final TextView tvRemoveProductCancel;

  /**
   * Typed only as View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View vDeleteSeparator;

  private SlidingBasketDeleteOrFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFavoriteImage, @NonNull LinearLayout llAddToWishList,
      @NonNull LinearLayout llDeleteProduct, @NonNull LinearLayout llDeleteWishCancel,
      @NonNull LinearLayout llRemoveFromWishList, @NonNull LinearLayout rlDeleteOrFavorite,
      @NonNull TextView tvFavoriteProduct, @NonNull TextView tvRemoveProductCancel,
      @NonNull View vDeleteSeparator) {
    this.rootView = rootView;
    this.ivFavoriteImage = ivFavoriteImage;
    this.llAddToWishList = llAddToWishList;
    this.llDeleteProduct = llDeleteProduct;
    this.llDeleteWishCancel = llDeleteWishCancel;
    this.llRemoveFromWishList = llRemoveFromWishList;
    this.rlDeleteOrFavorite = rlDeleteOrFavorite;
    this.tvFavoriteProduct = tvFavoriteProduct;
    this.tvRemoveProductCancel = tvRemoveProductCancel;
    this.vDeleteSeparator = vDeleteSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingBasketDeleteOrFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingBasketDeleteOrFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the addView
    // call guarded by attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sliding_basket_delete_or_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingBasketDeleteOrFavoriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run one after another inside this labeled block; each null result breaks out with id
    // still set to the id just tried.
    missingId: {
      id = R.id.iv_favorite_image;
      ImageView ivFavoriteImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFavoriteImage == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_add_to_wish_list;
      LinearLayout llAddToWishList = ViewBindings.findChildViewById(rootView, id);
      if (llAddToWishList == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_delete_product;
      LinearLayout llDeleteProduct = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteProduct == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_delete_wish_cancel;
      LinearLayout llDeleteWishCancel = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteWishCancel == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.ll_remove_from_wish_list;
      LinearLayout llRemoveFromWishList = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveFromWishList == null) {
        break missingId;
      }

      // The root cast happens mid-sequence. A root that is not a LinearLayout throws
      // ClassCastException after the first five lookups succeed and before the label and separator
      // lookups run.
      LinearLayout rlDeleteOrFavorite = (LinearLayout) rootView;

      id = R.id.tv_favorite_product;
      TextView tvFavoriteProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteProduct == null) {
        break missingId;
      }

      id = R.id.tv_remove_product_cancel;
      TextView tvRemoveProductCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveProductCancel == null) {
        break missingId;
      }

      // Last required child; once it is found every field is known and the constructor call below
      // cannot fail on a missing view.
      id = R.id.v_delete_separator;
      View vDeleteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vDeleteSeparator == null) {
        break missingId;
      }

      return new SlidingBasketDeleteOrFavoriteBinding((LinearLayout) rootView, ivFavoriteImage,
          llAddToWishList, llDeleteProduct, llDeleteWishCancel, llRemoveFromWishList,
          rlDeleteOrFavorite, tvFavoriteProduct, tvRemoveProductCancel, vDeleteSeparator);
    }
    // For example, if the favorite-image view is absent, the very first lookup fails and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the product card tile layout and keeps seventeen of its children as public final fields
 * beside the ConstraintLayout root: a barrier, an image, a square image, a rating bar and thirteen
 * text views. Both inflate overloads inflate the card layout and hand the root to bind, which can
 * also take a root inflated elsewhere. bind looks the children up in field order and builds the
 * instance only once every lookup has succeeded. At the first child that is absent it stops and
 * throws a NullPointerException that carries that child's resource name, so the fields of a built
 * binding are never null.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.squareimage.SquareImageView;

public final class CustomProductTileViewCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a ConstraintLayout Barrier, so the view under this id must be of that class or bind
   * fails with a cast error.
   */
  @NonNull
  public final Barrier bProductPrices;

  @NonNull
  public final ImageView ivAddToWishList;

  @NonNull
  public final SquareImageView ivTileImage;

  @NonNull
  public final SimpleRatingBar srbRatingStarsView;

  @NonNull
  public final TextView tvActualPriceBasket;

  @NonNull
  public final TextView tvLegalMention;

  @NonNull
  public final TextView tvOldPriceBasket;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPricePerUnit;

  @NonNull
  public final TextView tvPriceRealValue;

  @NonNull
  public final TextView tvProductCount;

  @NonNull
  public final TextView tvProductTag;

  @NonNull
  public final TextView tvStaringPriceMessage;

  @NonNull
  public final TextView tvTileBrand;

  @NonNull
  public final TextView tvTileFlag;

  @NonNull
  public final TextView tvTileName;

  @NonNull
  public final TextView tvVariantName;

  /**
   * Private; receives the root and the seventeen children in the same order as the fields, which
   * is also the order bind passes them in.
   */
  private CustomProductTileViewCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bProductPrices, @NonNull ImageView ivAddToWishList,
      @NonNull SquareImageView ivTileImage, @NonNull SimpleRatingBar srbRatingStarsView,
      @NonNull TextView tvActualPriceBasket, @NonNull TextView tvLegalMention,
      @NonNull TextView tvOldPriceBasket, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPricePerUnit, @NonNull TextView tvPriceRealValue,
      @NonNull TextView tvProductCount, @NonNull TextView tvProductTag,
      @NonNull TextView tvStaringPriceMessage, @NonNull TextView tvTileBrand,
      @NonNull TextView tvTileFlag, @NonNull TextView tvTileName, @NonNull TextView tvVariantName) {
    this.rootView = rootView;
    this.bProductPrices = bProductPrices;
    this.ivAddToWishList = ivAddToWishList;
    this.ivTileImage = ivTileImage;
    this.srbRatingStarsView = srbRatingStarsView;
    this.tvActualPriceBasket = tvActualPriceBasket;
    this.tvLegalMention = tvLegalMention;
    this.tvOldPriceBasket = tvOldPriceBasket;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPricePerUnit = tvPricePerUnit;
    this.tvPriceRealValue = tvPriceRealValue;
    this.tvProductCount = tvProductCount;
    this.tvProductTag = tvProductTag;
    this.tvStaringPriceMessage = tvStaringPriceMessage;
    this.tvTileBrand = tvTileBrand;
    this.tvTileFlag = tvTileFlag;
    this.tvTileName = tvTileName;
    this.tvVariantName = tvVariantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProductTileViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProductTileViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false; attachment, if requested,
    // happens through addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.custom_product_tile_view_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProductTileViewCardBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.b_product_prices;
      // Each lookup assigns to a typed local, so a view that exists under the id but has another
      // class throws ClassCastException instead of the missing-view error.
      Barrier bProductPrices = ViewBindings.findChildViewById(rootView, id);
      if (bProductPrices == null) {
        break missingId;
      }

      // This id and several below come from sa.valnodor.sephorasa.R rather than the imported R. A
      // view is found only if the value in that class equals the id used in the inflated layout.
      id = sa.valnodor.sephorasa.R.id.iv_add_to_wish_list;
      ImageView ivAddToWishList = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToWishList == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.iv_tile_image;
      SquareImageView ivTileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTileImage == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.srb_rating_stars_view;
      SimpleRatingBar srbRatingStarsView = ViewBindings.findChildViewById(rootView, id);
      if (srbRatingStarsView == null) {
        break missingId;
      }

      // The lookup order alone decides which missing child is reported: if both
      // tv_actual_price_basket and tv_variant_name are absent, only tv_actual_price_basket is
      // named, because its check runs first and leaves the block at once.
      id = R.id.tv_actual_price_basket;
      TextView tvActualPriceBasket = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPriceBasket == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_legal_mention;
      TextView tvLegalMention = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalMention == null) {
        break missingId;
      }

      id = R.id.tv_old_price_basket;
      TextView tvOldPriceBasket = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPriceBasket == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_price_per_unit;
      TextView tvPricePerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerUnit == null) {
        break missingId;
      }

      id = R.id.tv_price_real_value;
      TextView tvPriceRealValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRealValue == null) {
        break missingId;
      }

      id = R.id.tv_product_count;
      TextView tvProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCount == null) {
        break missingId;
      }

      // This child, like tv_staring_price_message below, has no counterpart in the landscape tile
      // binding, so code that switches between the two tiles cannot rely on it.
      id = sa.valnodor.sephorasa.R.id.tv_product_tag;
      TextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTag == null) {
        break missingId;
      }

      id = R.id.tv_staring_price_message;
      TextView tvStaringPriceMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStaringPriceMessage == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_tile_brand;
      TextView tvTileBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvTileBrand == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_tile_flag;
      TextView tvTileFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvTileFlag == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_tile_name;
      TextView tvTileName = ViewBindings.findChildViewById(rootView, id);
      if (tvTileName == null) {
        break missingId;
      }

      id = R.id.tv_variant_name;
      TextView tvVariantName = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast requires the layout's
      // root to be a ConstraintLayout and throws ClassCastException otherwise.
      return new CustomProductTileViewCardBinding((ConstraintLayout) rootView, bProductPrices,
          ivAddToWishList, ivTileImage, srbRatingStarsView, tvActualPriceBasket, tvLegalMention,
          tvOldPriceBasket, tvOriginalPrice, tvPricePerUnit, tvPriceRealValue, tvProductCount,
          tvProductTag, tvStaringPriceMessage, tvTileBrand, tvTileFlag, tvTileName, tvVariantName);
    }
    // getResourceName gives the package:type/entry form of the last id tried, and it throws
    // Resources.NotFoundException if that id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

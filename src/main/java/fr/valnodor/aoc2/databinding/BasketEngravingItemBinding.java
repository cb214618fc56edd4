/*
 * Binds the engraving row of the basket: an offer icon, a details container and three text views
 * under a LinearLayout root. bind resolves five children by ID and reuses the root itself as
 * llTileAppliedOffers, so that field and getRoot return the same object. Both inflate paths go
 * through bind, which throws on the first required child it cannot find.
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

public final class BasketEngravingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOfferIcon;

  @NonNull
  public final LinearLayout llAppliedOffersDetails;

  @NonNull
  public final LinearLayout llTileAppliedOffers;

  @NonNull
  public final TextView tvAppliedOffer;

  @NonNull
  public final TextView tvOfferName;

  @NonNull
  public final TextView tvOfferProduct;

  private BasketEngravingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOfferIcon,
      @NonNull LinearLayout llAppliedOffersDetails, @NonNull LinearLayout llTileAppliedOffers,
      @NonNull TextView tvAppliedOffer, @NonNull TextView tvOfferName,
      @NonNull TextView tvOfferProduct) {
    this.rootView = rootView;
    this.ivOfferIcon = ivOfferIcon;
    this.llAppliedOffersDetails = llAppliedOffersDetails;
    this.llTileAppliedOffers = llTileAppliedOffers;
    this.tvAppliedOffer = tvAppliedOffer;
    this.tvOfferName = tvOfferName;
    this.tvOfferProduct = tvOfferProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketEngravingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketEngravingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the row's own root comes back; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.basket_engraving_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketEngravingItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break reports the ID of the first missing child,
    // checked in field order.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.iv_offer_icon;
      ImageView ivOfferIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferIcon == null) {
        break missingId;
      }

      id = R.id.ll_applied_offers_details;
      LinearLayout llAppliedOffersDetails = ViewBindings.findChildViewById(rootView, id);
      if (llAppliedOffersDetails == null) {
        break missingId;
      }

      // No lookup here: the root is the tile container, so id is left unchanged and a later
      // failure still reports the next looked-up ID.
      LinearLayout llTileAppliedOffers = (LinearLayout) rootView;

      id = sa.valnodor.sephorasa.R.id.tv_applied_offer;
      TextView tvAppliedOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedOffer == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_offer_name;
      TextView tvOfferName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferName == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_offer_product;
      TextView tvOfferProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferProduct == null) {
        break missingId;
      }

      // rootView is already cast for llTileAppliedOffers, so a root of another type fails before
      // this line.
      return new BasketEngravingItemBinding((LinearLayout) rootView, ivOfferIcon,
          llAppliedOffersDetails, llTileAppliedOffers, tvAppliedOffer, tvOfferName,
          tvOfferProduct);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

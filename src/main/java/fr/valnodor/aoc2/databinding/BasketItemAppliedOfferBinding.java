/*
 * Binds the applied-offer row of a basket item: an icon, details and Gwp redirection containers,
 * and five texts for the offer name, product, applied label, conditions and redirection, all under
 * a LinearLayout root. Like the engraving row, it maps the root onto llTileAppliedOffers instead
 * of looking it up. bind checks the other eight children by ID in declaration order and throws on
 * the first one that is absent. Both inflate overloads end in bind, so every returned instance has
 * all of its views set.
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

public final class BasketItemAppliedOfferBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the same object as llTileAppliedOffers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOfferIcon;

  @NonNull
  public final LinearLayout llAppliedOffersDetails;

  @NonNull
  public final LinearLayout llGwpRedirection;

  @NonNull
  public final LinearLayout llTileAppliedOffers;

  @NonNull
  public final TextView tvAppliedOffer;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvGwpRedirection;

  @NonNull
  public final TextView tvOfferName;

  @NonNull
  public final TextView tvOfferProduct;

  private BasketItemAppliedOfferBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOfferIcon, @NonNull LinearLayout llAppliedOffersDetails,
      @NonNull LinearLayout llGwpRedirection, @NonNull LinearLayout llTileAppliedOffers,
      @NonNull TextView tvAppliedOffer, @NonNull TextView tvConditions,
      @NonNull TextView tvGwpRedirection, @NonNull TextView tvOfferName,
      @NonNull TextView tvOfferProduct) {
    this.rootView = rootView;
    this.ivOfferIcon = ivOfferIcon;
    this.llAppliedOffersDetails = llAppliedOffersDetails;
    this.llGwpRedirection = llGwpRedirection;
    this.llTileAppliedOffers = llTileAppliedOffers;
    this.tvAppliedOffer = tvAppliedOffer;
    this.tvConditions = tvConditions;
    this.tvGwpRedirection = tvGwpRedirection;
    this.tvOfferName = tvOfferName;
    this.tvOfferProduct = tvOfferProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketItemAppliedOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketItemAppliedOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the row's own root is returned, then adds it to parent only when
    // attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.basket_item_applied_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketItemAppliedOfferBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, so breaking out leaves id naming the first missing
    // child, for example tv_conditions if only that view is absent.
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

      id = sa.valnodor.sephorasa.R.id.ll_gwp_redirection;
      LinearLayout llGwpRedirection = ViewBindings.findChildViewById(rootView, id);
      if (llGwpRedirection == null) {
        break missingId;
      }

      // The root doubles as the tile container, so no ID check runs and id keeps the previous
      // lookup's value until the next assignment.
      LinearLayout llTileAppliedOffers = (LinearLayout) rootView;

      id = sa.valnodor.sephorasa.R.id.tv_applied_offer;
      TextView tvAppliedOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedOffer == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_conditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_gwp_redirection;
      TextView tvGwpRedirection = ViewBindings.findChildViewById(rootView, id);
      if (tvGwpRedirection == null) {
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

      // Reuses the earlier cast of rootView; a root that is not a LinearLayout would already have
      // thrown when llTileAppliedOffers was assigned.
      return new BasketItemAppliedOfferBinding((LinearLayout) rootView, ivOfferIcon,
          llAppliedOffersDetails, llGwpRedirection, llTileAppliedOffers, tvAppliedOffer,
          tvConditions, tvGwpRedirection, tvOfferName, tvOfferProduct);
    }
    // Reached only through a break; resolves id to its full resource name and raises
    // NullPointerException naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_basket_filled layout that code needs to reach,
 * plus a bindable slot for the basket view model. The static inflate methods build the layout, and
 * the bind methods wrap a view tree that already exists. Both go through ViewDataBinding, and
 * because this class is abstract, the object they return is a subclass that supplies setViewModel
 * and the expression updates. That subclass calls the protected constructor with the views it has
 * found and writes mViewModel when a model is set; getViewModel reads the same field back.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragmentViewModelImpl;
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketInfoBubble;
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketLoyaltyOfferTileView;
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketPromotionTileView;
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator;
import fr.valnodor.aoc2.ui.custom.scrollview.LockableScrollView;
import fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView;

/**
 * Each view field is final and assigned once in the constructor, so it refers to the same view
 * object for as long as the binding lives.
 */
public abstract class FragmentBasketFilledBinding extends ViewDataBinding {
  @NonNull
  public final Barrier baRecommendationsBarrier;

  @NonNull
  public final LinearLayout basketProductsContainer;

  @NonNull
  public final BasketLoyaltyOfferTileView boLoyaltyInfo;

  @NonNull
  public final BasketPromotionTileView boTileView;

  /**
   * clTotalBasket, csvSlidingBasketDeleteOrFavorite and csvSlidingBasketQuantity share the
   * CustomSlidingView type, so swapping two of them still compiles; only the slot the subclass
   * reads for each keeps them apart.
   */
  @NonNull
  public final CustomSlidingView clTotalBasket;

  /**
   * Unlike most fields here, the subclass finds this view through the layout's binding tag rather
   * than an id, and then clears that tag.
   */
  @NonNull
  public final CustomSlidingView csvSlidingBasketDeleteOrFavorite;

  @NonNull
  public final CustomSlidingView csvSlidingBasketQuantity;

  @NonNull
  public final Pager2Indicator dotIndicatorBasket;

  @NonNull
  public final BasketInfoBubble ibBasketInfoBubble;

  /**
   * This is not a view but the binding object of an included layout. The subclass makes it with
   * BottomBlackButtonLayoutBinding.bind on the view mapped for the include, so views inside the
   * include are reached through this object's own fields.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding inBottomButton;

  @NonNull
  public final ImageView ivArrowPromocode;

  @NonNull
  public final ImageView ivBasketCustomerServiceCart;

  @NonNull
  public final ImageView ivLoyaltyProgramLogo;

  @NonNull
  public final ImageView ivUnlimitedValnodor;

  @NonNull
  public final LinearLayout llBasketRecommendations;

  @NonNull
  public final ConstraintLayout llCodePromos;

  @NonNull
  public final ConstraintLayout llMyValnodorCard;

  @NonNull
  public final LinearLayout llPaymentIcons;

  @NonNull
  public final ProgressBar pgLoadingRecommendations;

  @NonNull
  public final LinearLayout promoCodeCountLayout;

  @NonNull
  public final RecyclerView rvBasketOrderDiscount;

  @NonNull
  public final RecyclerView rvQuantityList;

  @NonNull
  public final LockableScrollView svBasketContent;

  @NonNull
  public final TextView textBasketWish;

  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView tvAddPromocode;

  @NonNull
  public final TextView tvBasketCartLegalNotice;

  @NonNull
  public final TextView tvBasketCheckoutAcceptedCards;

  @NonNull
  public final TextView tvBasketCustomerService;

  @NonNull
  public final TextView tvBasketDelivery;

  @NonNull
  public final TextView tvBasketDot;

  @NonNull
  public final TextView tvBasketEconomy;

  @NonNull
  public final TextView tvBasketItemsQuantitiesTotal;

  @NonNull
  public final TextView tvBasketLoyaltyPoint;

  @NonNull
  public final TextView tvBasketMyAccountCgu;

  @NonNull
  public final TextView tvBasketMyAccountCgv;

  @NonNull
  public final TextView tvBasketShippingCondition;

  /**
   * This is the one view whose state comes from a binding expression: the subclass sets its text
   * color from the view model and clears its lookup tag.
   */
  @NonNull
  public final TextView tvBasketShippingMode;

  @NonNull
  public final TextView tvBasketSubtotal;

  @NonNull
  public final TextView tvBasketSubtotalPrice;

  @NonNull
  public final TextView tvBasketTotal;

  @NonNull
  public final TextView tvBasketTotalPrice;

  @NonNull
  public final TextView tvBasketVat;

  @NonNull
  public final TextView tvBasketVatValue;

  @NonNull
  public final TextView tvCodePromo;

  @NonNull
  public final TextView tvLoyaltyProgramLogo;

  @NonNull
  public final TextView tvNPromocodeActif;

  @NonNull
  public final ViewPager2 vpBasketSuggestions;

  @Bindable
  protected BasketFilledFragmentViewModelImpl mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class keeps; the subclass passes
   * 1, for the shipping-mode text color LiveData. Arguments follow the field order, and the
   * subclass passes its array entries in that same order, so a new field needs a parameter at the
   * same position in both places or views land in the wrong fields.
   */
  protected FragmentBasketFilledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier baRecommendationsBarrier, LinearLayout basketProductsContainer,
      BasketLoyaltyOfferTileView boLoyaltyInfo, BasketPromotionTileView boTileView,
      CustomSlidingView clTotalBasket, CustomSlidingView csvSlidingBasketDeleteOrFavorite,
      CustomSlidingView csvSlidingBasketQuantity, Pager2Indicator dotIndicatorBasket,
      BasketInfoBubble ibBasketInfoBubble, BottomBlackButtonLayoutBinding inBottomButton,
      ImageView ivArrowPromocode, ImageView ivBasketCustomerServiceCart,
      ImageView ivLoyaltyProgramLogo, ImageView ivUnlimitedValnodor,
      LinearLayout llBasketRecommendations, ConstraintLayout llCodePromos,
      ConstraintLayout llMyValnodorCard, LinearLayout llPaymentIcons,
      ProgressBar pgLoadingRecommendations, LinearLayout promoCodeCountLayout,
      RecyclerView rvBasketOrderDiscount, RecyclerView rvQuantityList,
      LockableScrollView svBasketContent, TextView textBasketWish, View topShadow,
      TextView tvAddPromocode, TextView tvBasketCartLegalNotice,
      TextView tvBasketCheckoutAcceptedCards, TextView tvBasketCustomerService,
      TextView tvBasketDelivery, TextView tvBasketDot, TextView tvBasketEconomy,
      TextView tvBasketItemsQuantitiesTotal, TextView tvBasketLoyaltyPoint,
      TextView tvBasketMyAccountCgu, TextView tvBasketMyAccountCgv,
      TextView tvBasketShippingCondition, TextView tvBasketShippingMode, TextView tvBasketSubtotal,
      TextView tvBasketSubtotalPrice, TextView tvBasketTotal, TextView tvBasketTotalPrice,
      TextView tvBasketVat, TextView tvBasketVatValue, TextView tvCodePromo,
      TextView tvLoyaltyProgramLogo, TextView tvNPromocodeActif, ViewPager2 vpBasketSuggestions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baRecommendationsBarrier = baRecommendationsBarrier;
    this.basketProductsContainer = basketProductsContainer;
    this.boLoyaltyInfo = boLoyaltyInfo;
    this.boTileView = boTileView;
    this.clTotalBasket = clTotalBasket;
    this.csvSlidingBasketDeleteOrFavorite = csvSlidingBasketDeleteOrFavorite;
    this.csvSlidingBasketQuantity = csvSlidingBasketQuantity;
    this.dotIndicatorBasket = dotIndicatorBasket;
    this.ibBasketInfoBubble = ibBasketInfoBubble;
    this.inBottomButton = inBottomButton;
    this.ivArrowPromocode = ivArrowPromocode;
    this.ivBasketCustomerServiceCart = ivBasketCustomerServiceCart;
    this.ivLoyaltyProgramLogo = ivLoyaltyProgramLogo;
    this.ivUnlimitedValnodor = ivUnlimitedValnodor;
    this.llBasketRecommendations = llBasketRecommendations;
    this.llCodePromos = llCodePromos;
    this.llMyValnodorCard = llMyValnodorCard;
    this.llPaymentIcons = llPaymentIcons;
    this.pgLoadingRecommendations = pgLoadingRecommendations;
    this.promoCodeCountLayout = promoCodeCountLayout;
    this.rvBasketOrderDiscount = rvBasketOrderDiscount;
    this.rvQuantityList = rvQuantityList;
    this.svBasketContent = svBasketContent;
    this.textBasketWish = textBasketWish;
    this.topShadow = topShadow;
    this.tvAddPromocode = tvAddPromocode;
    this.tvBasketCartLegalNotice = tvBasketCartLegalNotice;
    this.tvBasketCheckoutAcceptedCards = tvBasketCheckoutAcceptedCards;
    this.tvBasketCustomerService = tvBasketCustomerService;
    this.tvBasketDelivery = tvBasketDelivery;
    this.tvBasketDot = tvBasketDot;
    this.tvBasketEconomy = tvBasketEconomy;
    this.tvBasketItemsQuantitiesTotal = tvBasketItemsQuantitiesTotal;
    this.tvBasketLoyaltyPoint = tvBasketLoyaltyPoint;
    this.tvBasketMyAccountCgu = tvBasketMyAccountCgu;
    this.tvBasketMyAccountCgv = tvBasketMyAccountCgv;
    this.tvBasketShippingCondition = tvBasketShippingCondition;
    this.tvBasketShippingMode = tvBasketShippingMode;
    this.tvBasketSubtotal = tvBasketSubtotal;
    this.tvBasketSubtotalPrice = tvBasketSubtotalPrice;
    this.tvBasketTotal = tvBasketTotal;
    this.tvBasketTotalPrice = tvBasketTotalPrice;
    this.tvBasketVat = tvBasketVat;
    this.tvBasketVatValue = tvBasketVatValue;
    this.tvCodePromo = tvCodePromo;
    this.tvLoyaltyProgramLogo = tvLoyaltyProgramLogo;
    this.tvNPromocodeActif = tvNPromocodeActif;
    this.vpBasketSuggestions = vpBasketSuggestions;
  }

  /**
   * Implemented by the subclass, which stores the model, marks it dirty and requests a rebind;
   * null is accepted.
   */
  public abstract void setViewModel(@Nullable BasketFilledFragmentViewModelImpl viewModel);

  /**
   * Returns whatever setViewModel last stored, or null when no model has been set.
   */
  @Nullable
  public BasketFilledFragmentViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters on the root element are
   * not resolved against a parent; the three-argument form takes a parent for that.
   */
  @NonNull
  public static FragmentBasketFilledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form but with an explicit binding component, which the library passes
   * on to binding adapters that need one.
   */
  @Deprecated
  @NonNull
  public static FragmentBasketFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBasketFilledBinding>inflateInternal(inflater, R.layout.fragment_basket_filled, null, false, component);
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself, as a fragment's onCreateView expects.
   */
  @NonNull
  public static FragmentBasketFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBasketFilledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBasketFilledBinding>inflateInternal(inflater, R.layout.fragment_basket_filled, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_basket_filled, without inflating again.
   */
  @NonNull
  public static FragmentBasketFilledBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBasketFilledBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binder for layout id fragment_basket_filled through the library and casts the
    // result to this type.
    return (FragmentBasketFilledBinding)bind(component, view, R.layout.fragment_basket_filled);
  }
}

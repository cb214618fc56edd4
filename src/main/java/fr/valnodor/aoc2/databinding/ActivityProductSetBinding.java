/*
 * Holds typed references to the views of the activity_product_set layout, plus a bindable slot for
 * a ProductSetActivityViewModelImpl. The static inflate and bind methods all reach ViewDataBinding
 * with the R.layout.activity_product_set id, either by inflating the layout or by wrapping an
 * existing root view. The abstract class cannot find its views on its own. A concrete subclass
 * resolves every view, passes them to the constructor and implements setViewModel. Callers get an
 * instance from inflate or bind first, then hand it a view model, then read views through the
 * public final fields.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.collapsingtextview.CollapsingTextView;
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator;
import fr.valnodor.aoc2.ui.custom.spinnertextbutton.CustomSpinnerTextButton;
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivityViewModelImpl;

public abstract class ActivityProductSetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnProductSetNotifyMe;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ConstraintLayout clFooterContainer;

  @NonNull
  public final ConstraintLayout clProductSetDescriptionContainer;

  @NonNull
  public final ConstraintLayout clProductSetMain;

  @NonNull
  public final ConstraintLayout clProductSetNameContainer;

  @NonNull
  public final ConstraintLayout clScrollContainer;

  @NonNull
  public final CustomSpinnerTextButton cstbAddToBasket;

  @NonNull
  public final CustomSpinnerTextButton cstbValidateNewVariant;

  @NonNull
  public final Pager2Indicator dotIndicator;

  @NonNull
  public final FrameLayout flSlidingTitleContainer;

  /**
   * Declared as a LinearLayout, so only LinearLayout members are reachable through this field
   * whatever its prefix suggests.
   */
  @NonNull
  public final LinearLayout flWhiteToolbarVale;

  /**
   * This is a nested binding for an included layout, not a View; reach the included views through
   * its own fields.
   */
  @NonNull
  public final ProductDetailsShadesViewLayoutBinding includedProductSetSelector;

  @NonNull
  public final LinearLayout llProductSetLooksContainer;

  @NonNull
  public final LinearLayout llProductSetPricesContainer;

  @NonNull
  public final ProgressBar pgLoadingProductSetLooks;

  @NonNull
  public final ScrollView svPdpScroller;

  /**
   * Nested binding of the included toolbar layout, so toolbar views are reached as toolbar.<field>
   * and it has its own rebind cycle.
   */
  @NonNull
  public final CustomTransparentToolbarBinding toolbar;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final CollapsingTextView tvLongDescriptionText;

  @NonNull
  public final TextView tvProductSetActualPrice;

  @NonNull
  public final TextView tvProductSetBrand;

  @NonNull
  public final TextView tvProductSetLookTitle;

  @NonNull
  public final TextView tvProductSetName;

  @NonNull
  public final TextView tvProductSetOldPrice;

  @NonNull
  public final TextView tvProductSetProductsCount;

  /**
   * Declared as a ConstraintLayout, not a TextView, so TextView methods are not available on it.
   */
  @NonNull
  public final ConstraintLayout tvSlidingTitleContainer;

  @NonNull
  public final TextView tvSlidingTitleText;

  @NonNull
  public final View vBottomShadow;

  @NonNull
  public final View vShade;

  @NonNull
  public final ViewPager2 vpProductImages;

  @Bindable
  protected ProductSetActivityViewModelImpl mViewModel;

  /**
   * The subclass passes already resolved views in this exact parameter order, and _localFieldCount
   * tells ViewDataBinding how many observed fields to track. Many parameters share a type, such as
   * TextView or ConstraintLayout, so swapping two of them would still compile but wire a field to
   * the wrong view.
   */
  protected ActivityProductSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnProductSetNotifyMe, ConstraintLayout clBottomContainer,
      ConstraintLayout clFooterContainer, ConstraintLayout clProductSetDescriptionContainer,
      ConstraintLayout clProductSetMain, ConstraintLayout clProductSetNameContainer,
      ConstraintLayout clScrollContainer, CustomSpinnerTextButton cstbAddToBasket,
      CustomSpinnerTextButton cstbValidateNewVariant, Pager2Indicator dotIndicator,
      FrameLayout flSlidingTitleContainer, LinearLayout flWhiteToolbarVale,
      ProductDetailsShadesViewLayoutBinding includedProductSetSelector,
      LinearLayout llProductSetLooksContainer, LinearLayout llProductSetPricesContainer,
      ProgressBar pgLoadingProductSetLooks, ScrollView svPdpScroller,
      CustomTransparentToolbarBinding toolbar, TextView tvDescriptionTitle,
      CollapsingTextView tvLongDescriptionText, TextView tvProductSetActualPrice,
      TextView tvProductSetBrand, TextView tvProductSetLookTitle, TextView tvProductSetName,
      TextView tvProductSetOldPrice, TextView tvProductSetProductsCount,
      ConstraintLayout tvSlidingTitleContainer, TextView tvSlidingTitleText, View vBottomShadow,
      View vShade, ViewPager2 vpProductImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProductSetNotifyMe = btnProductSetNotifyMe;
    this.clBottomContainer = clBottomContainer;
    this.clFooterContainer = clFooterContainer;
    this.clProductSetDescriptionContainer = clProductSetDescriptionContainer;
    this.clProductSetMain = clProductSetMain;
    this.clProductSetNameContainer = clProductSetNameContainer;
    this.clScrollContainer = clScrollContainer;
    this.cstbAddToBasket = cstbAddToBasket;
    this.cstbValidateNewVariant = cstbValidateNewVariant;
    this.dotIndicator = dotIndicator;
    this.flSlidingTitleContainer = flSlidingTitleContainer;
    this.flWhiteToolbarVale = flWhiteToolbarVale;
    this.includedProductSetSelector = includedProductSetSelector;
    this.llProductSetLooksContainer = llProductSetLooksContainer;
    this.llProductSetPricesContainer = llProductSetPricesContainer;
    this.pgLoadingProductSetLooks = pgLoadingProductSetLooks;
    this.svPdpScroller = svPdpScroller;
    this.toolbar = toolbar;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvLongDescriptionText = tvLongDescriptionText;
    this.tvProductSetActualPrice = tvProductSetActualPrice;
    this.tvProductSetBrand = tvProductSetBrand;
    this.tvProductSetLookTitle = tvProductSetLookTitle;
    this.tvProductSetName = tvProductSetName;
    this.tvProductSetOldPrice = tvProductSetOldPrice;
    this.tvProductSetProductsCount = tvProductSetProductsCount;
    this.tvSlidingTitleContainer = tvSlidingTitleContainer;
    this.tvSlidingTitleText = tvSlidingTitleText;
    this.vBottomShadow = vBottomShadow;
    this.vShade = vShade;
    this.vpProductImages = vpProductImages;
  }

  /**
   * Subclasses decide what storing a view model triggers; a null argument is accepted and clears
   * it.
   */
  public abstract void setViewModel(@Nullable ProductSetActivityViewModelImpl viewModel);

  /**
   * Returns null until setViewModel has been called with a non-null value.
   */
  @Nullable
  public ProductSetActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * Goes through the deprecated two-argument overload with the default component, which amounts to
   * inflating with a null parent and no attaching.
   */
  @NonNull
  public static ActivityProductSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated hierarchy is added to root; when false, root only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivityProductSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_product_set and builds the binding for it with
    // the given component, which may be null.
    return ViewDataBinding.<ActivityProductSetBinding>inflateInternal(inflater, R.layout.activity_product_set, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProductSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot leave the inflated view detached for the caller to
    // place, for example with setContentView.
    return ViewDataBinding.<ActivityProductSetBinding>inflateInternal(inflater, R.layout.activity_product_set, null, false, component);
  }

  @NonNull
  public static ActivityProductSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the inherited bind(Object, View, int) is cast here, because that call is not
    // typed to this binding class.
    return (ActivityProductSetBinding)bind(component, view, R.layout.activity_product_set);
  }
}

package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.basket.basketofferconditions.BasketOfferConditionsActivityViewModelImpl;

/**
 * Base binding for R.layout.activity_basket_offer_conditions: the toolbar and the conditions text. The Impl subclass supplies setViewModel and the
 * rebind logic.
 */
public abstract class ActivityBasketOfferConditionsBinding extends ViewDataBinding {
  @NonNull
  public final CustomBlackToolbarBinding inCustomBlackTb;

  @NonNull
  public final TextView tvConditions;

  @Bindable
  protected BasketOfferConditionsActivityViewModelImpl mViewModel;

  protected ActivityBasketOfferConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBlackToolbarBinding inCustomBlackTb, TextView tvConditions) {
    // _localFieldCount is the number of observed fields: 1, the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.inCustomBlackTb = inCustomBlackTb;
    this.tvConditions = tvConditions;
  }

  public abstract void setViewModel(@Nullable BasketOfferConditionsActivityViewModelImpl viewModel);

  @Nullable
  public BasketOfferConditionsActivityViewModelImpl getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static ActivityBasketOfferConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as default on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBasketOfferConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBasketOfferConditionsBinding>inflateInternal(inflater, R.layout.activity_basket_offer_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBasketOfferConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated view is not attached, so the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBasketOfferConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBasketOfferConditionsBinding>inflateInternal(inflater, R.layout.activity_basket_offer_conditions, null, false, component);
  }

  public static ActivityBasketOfferConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBasketOfferConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a layout inflated from activity_basket_offer_conditions.
    return (ActivityBasketOfferConditionsBinding)bind(component, view, R.layout.activity_basket_offer_conditions);
  }
}

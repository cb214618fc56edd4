/*
 * Declares the typed handle for the promo code screen layout: an add-promo-code include, the black
 * toolbar, a bottom button include, a loading spinner, the promo code list and a view flipper,
 * plus a bindable view model. A concrete subclass passes the resolved views to the constructor and
 * implements setViewModel. The static inflate and bind methods tie this type to the
 * activity_basket_codepromos layout through the data binding library.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.basket.promocode.BasketPromoCodeActivityViewModelImpl;

public abstract class ActivityBasketCodepromosBinding extends ViewDataBinding {
  @NonNull
  public final AddPromoCodeBinding addPromocodeLayout;

  @NonNull
  public final CustomBlackToolbarBinding inCustomBlackTb;

  @NonNull
  public final BottomBlackButtonLayoutBinding includedBottomButton;

  @NonNull
  public final ProgressBar pgLoadingBeautyBoard;

  @NonNull
  public final RecyclerView promoCodeRecyclerView;

  /**
   * Switches between the child views of the screen; which child is shown is left to the code that
   * uses this binding.
   */
  @NonNull
  public final ViewFlipper promoCodeViewFlipper;

  /**
   * Null until the subclass's setViewModel stores a value.
   */
  @Bindable
  protected BasketPromoCodeActivityViewModelImpl mViewModel;

  /**
   * Each view is assigned to the field of the same name, so a subclass must pass them in this
   * order.
   */
  protected ActivityBasketCodepromosBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AddPromoCodeBinding addPromocodeLayout,
      CustomBlackToolbarBinding inCustomBlackTb, BottomBlackButtonLayoutBinding includedBottomButton,
      ProgressBar pgLoadingBeautyBoard, RecyclerView promoCodeRecyclerView,
      ViewFlipper promoCodeViewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPromocodeLayout = addPromocodeLayout;
    this.inCustomBlackTb = inCustomBlackTb;
    this.includedBottomButton = includedBottomButton;
    this.pgLoadingBeautyBoard = pgLoadingBeautyBoard;
    this.promoCodeRecyclerView = promoCodeRecyclerView;
    this.promoCodeViewFlipper = promoCodeViewFlipper;
  }

  public abstract void setViewModel(@Nullable BasketPromoCodeActivityViewModelImpl viewModel);

  @Nullable
  public BasketPromoCodeActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBasketCodepromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBasketCodepromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the caller must add the returned root to the parent itself.
    return ViewDataBinding.<ActivityBasketCodepromosBinding>inflateInternal(inflater, R.layout.activity_basket_codepromos, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBasketCodepromosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBasketCodepromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets only default layout params.
    return ViewDataBinding.<ActivityBasketCodepromosBinding>inflateInternal(inflater, R.layout.activity_basket_codepromos, null, false, component);
  }

  public static ActivityBasketCodepromosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBasketCodepromosBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_basket_codepromos.
    return (ActivityBasketCodepromosBinding)bind(component, view, R.layout.activity_basket_codepromos);
  }
}

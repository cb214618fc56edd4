/*
 * Declares the typed handle for the basket activity layout: a fragment content frame, the included
 * black toolbar binding and a bindable view model. The static inflate and bind overloads pass the
 * activity_basket layout id to the data binding library. The concrete subclass supplies
 * setViewModel and the actual view wiring.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.basket.main.BasketDetailActivityViewModelImpl;

public abstract class ActivityBasketBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBasketFragmentContent;

  @NonNull
  public final CustomBlackToolbarBinding inCustomBlackTb;

  /**
   * Read through getViewModel; only the subclass's setViewModel sets it, so it stays null until
   * then.
   */
  @Bindable
  protected BasketDetailActivityViewModelImpl mViewModel;

  /**
   * Subclasses pass how many observed local fields they track, plus the views already resolved.
   */
  protected ActivityBasketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBasketFragmentContent, CustomBlackToolbarBinding inCustomBlackTb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBasketFragmentContent = flBasketFragmentContent;
    this.inCustomBlackTb = inCustomBlackTb;
  }

  public abstract void setViewModel(@Nullable BasketDetailActivityViewModelImpl viewModel);

  @Nullable
  public BasketDetailActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // These overloads use the app's default binding component; the Object-typed overloads accept
    // any component or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root view itself.
    return ViewDataBinding.<ActivityBasketBinding>inflateInternal(inflater, R.layout.activity_basket, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets default layout params.
    return ViewDataBinding.<ActivityBasketBinding>inflateInternal(inflater, R.layout.activity_basket, null, false, component);
  }

  public static ActivityBasketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBasketBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that is already inflated; the cast relies on the view having
    // come from activity_basket.
    return (ActivityBasketBinding)bind(component, view, R.layout.activity_basket);
  }
}

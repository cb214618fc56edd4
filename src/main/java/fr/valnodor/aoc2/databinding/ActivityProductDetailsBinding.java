/*
 * Holds the views of the product details screen and the view model reference on behalf of the
 * concrete subclass, which supplies setViewModel. The constructor only stores what it is given, in
 * the order the subclass passes it.
 */
package fr.valnodor.aoc2.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.ui.custom.spinnertextbutton.CustomSpinnerTextButton;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsActivityViewModelImpl;

/**
 * Base binding for activity_product_details: the page's main container, its scroller, its add to
 * basket button, the transparent toolbar it includes and the view model variable.
 */
public abstract class ActivityProductDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final CustomSpinnerTextButton cstbAddToBasket;

  @NonNull
  public final ScrollView svPdpScroller;

  @NonNull
  public final CustomTransparentToolbarBinding toolbar;

  @Bindable
  protected ProductDetailsActivityViewModelImpl mViewModel;

  protected ActivityProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMain, CustomSpinnerTextButton cstbAddToBasket, ScrollView svPdpScroller,
      CustomTransparentToolbarBinding toolbar) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMain = clMain;
    this.cstbAddToBasket = cstbAddToBasket;
    this.svPdpScroller = svPdpScroller;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which decides whether setting the view model schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ProductDetailsActivityViewModelImpl viewModel);

  @Nullable
  public ProductDetailsActivityViewModelImpl getViewModel() {
    return mViewModel;
  }
}

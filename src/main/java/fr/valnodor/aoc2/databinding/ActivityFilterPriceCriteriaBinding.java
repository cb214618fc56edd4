/*
 * Typed handle for the price criteria screen: it exposes the price range list, the minimum and
 * maximum entry fields with their wrapping input layouts, the products count and the included
 * bottom button binding, together with a bindable view model slot. Instances come from the static
 * inflate and bind factories. Each factory passes the activity_filter_price_criteria layout id to
 * the data binding library, which returns the concrete subclass that found the views and filled
 * these fields. The overloads without a component use DataBindingUtil's default component.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Binding base for activity_filter_price_criteria: the price ranges, the minimum and maximum typed in, the products count and the apply button.
 */
public abstract class ActivityFilterPriceCriteriaBinding extends ViewDataBinding {
  /**
   * The maximum and minimum fields share one type, so only their names tell them apart.
   */
  @NonNull
  public final fr.valnodor.aoc2.ui.custom.edittext.CustomHintEditText etMaxPrice;

  @NonNull
  public final fr.valnodor.aoc2.ui.custom.edittext.CustomHintEditText etMinPrice;

  @NonNull
  public final BottomBlackButtonLayoutBinding include;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFilterCriteriaCriteria;

  /**
   * The input layouts wrapping the two price fields, kept separately from the edit texts they
   * contain.
   */
  @NonNull
  public final fr.valnodor.aoc2.ui.custom.edittext.CustomDeletableTextInputLayout tilMaxPrice;

  @NonNull
  public final fr.valnodor.aoc2.ui.custom.edittext.CustomDeletableTextInputLayout tilMinPrice;

  @NonNull
  public final android.widget.TextView tvProductsCount;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel. It is null until a model is
   * set.
   */
  @Bindable
  protected fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl mViewModel;

  /**
   * Two edit texts and two input layouts share a type here, so swapping the max and min arguments
   * would still compile but would leave each field holding the other's view. The subclass must
   * keep this exact order.
   */
  protected ActivityFilterPriceCriteriaBinding(Object _bindingComponent, View _root, int _localFieldCount, fr.valnodor.aoc2.ui.custom.edittext.CustomHintEditText etMaxPrice, fr.valnodor.aoc2.ui.custom.edittext.CustomHintEditText etMinPrice, BottomBlackButtonLayoutBinding include, androidx.recyclerview.widget.RecyclerView rvFilterCriteriaCriteria, fr.valnodor.aoc2.ui.custom.edittext.CustomDeletableTextInputLayout tilMaxPrice, fr.valnodor.aoc2.ui.custom.edittext.CustomDeletableTextInputLayout tilMinPrice, android.widget.TextView tvProductsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMaxPrice = etMaxPrice;
    this.etMinPrice = etMinPrice;
    this.include = include;
    this.rvFilterCriteriaCriteria = rvFilterCriteriaCriteria;
    this.tilMaxPrice = tilMaxPrice;
    this.tilMinPrice = tilMinPrice;
    this.tvProductsCount = tvProductsCount;
  }

  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only provides layout parameters, and the caller adds the
   * returned view itself.
   */
  @NonNull
  public static ActivityFilterPriceCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterPriceCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterPriceCriteriaBinding>inflateInternal(inflater, R.layout.activity_filter_price_criteria, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilterPriceCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterPriceCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterPriceCriteriaBinding>inflateInternal(inflater, R.layout.activity_filter_price_criteria, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_filter_price_criteria, reading its fields from
   * that tree.
   */
  @NonNull
  public static ActivityFilterPriceCriteriaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterPriceCriteriaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilterPriceCriteriaBinding)bind(component, view, R.layout.activity_filter_price_criteria);
  }
}

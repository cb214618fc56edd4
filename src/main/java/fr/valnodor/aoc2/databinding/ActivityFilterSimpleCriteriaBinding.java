/*
 * Exposes the views of activity_filter_simple_criteria and the filter view model slot that a
 * generated subclass fills. Each inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.activity_filter_simple_criteria. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. setViewModel is abstract, and
 * getViewModel returns whatever the subclass last stored, or null before any call.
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
 * Binding base for activity_filter_simple_criteria: the values of one refinement, the products count and the apply button.
 */
public abstract class ActivityFilterSimpleCriteriaBinding extends ViewDataBinding {
  @NonNull
  public final BottomBlackButtonLayoutBinding include;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFilterCriteriaCriteria;

  @NonNull
  public final android.widget.TextView tvProductsCount;

  @Bindable
  protected fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl mViewModel;

  /**
   * The views arrive already resolved from the subclass's mapped slots. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected ActivityFilterSimpleCriteriaBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomBlackButtonLayoutBinding include, androidx.recyclerview.widget.RecyclerView rvFilterCriteriaCriteria, android.widget.TextView tvProductsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.rvFilterCriteriaCriteria = rvFilterCriteriaCriteria;
    this.tvProductsCount = tvProductsCount;
  }

  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFilterSimpleCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterSimpleCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater, attachToRoot true adds the inflated view to root. With false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityFilterSimpleCriteriaBinding>inflateInternal(inflater, R.layout.activity_filter_simple_criteria, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilterSimpleCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterSimpleCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so the returned root view has no container layout parameters
    // until it is added somewhere.
    return ViewDataBinding.<ActivityFilterSimpleCriteriaBinding>inflateInternal(inflater, R.layout.activity_filter_simple_criteria, null, false, component);
  }

  @NonNull
  public static ActivityFilterSimpleCriteriaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterSimpleCriteriaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of this layout, because bind looks the binding up by
    // this layout id.
    return (ActivityFilterSimpleCriteriaBinding)bind(component, view, R.layout.activity_filter_simple_criteria);
  }
}

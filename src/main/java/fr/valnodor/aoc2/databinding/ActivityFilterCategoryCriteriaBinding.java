/*
 * Typed handle for the category criteria screen: it exposes the included bottom button binding,
 * the sub-category list and the products count, together with a bindable view model slot.
 * Instances come from the static inflate and bind factories. Each factory passes the
 * activity_filter_category_criteria layout id to the data binding library, which returns the
 * concrete subclass after it has found the views by id and filled these fields. The overloads
 * without a component argument fall back to DataBindingUtil's default component.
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
 * Binding base for activity_filter_category_criteria: the sub-categories, the products count and the apply button.
 */
public abstract class ActivityFilterCategoryCriteriaBinding extends ViewDataBinding {
  /**
   * A child binding for an included layout rather than a single view, so the views inside it are
   * reached through this object.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding include;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFilterCategoryCriteria;

  @NonNull
  public final android.widget.TextView tvProductsCount;

  /**
   * Written by the subclass's setViewModel and read by getViewModel. It is null until a model has
   * been set.
   */
  @Bindable
  protected fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria.FilterCategoryCriteriaActivityViewModelImpl mViewModel;

  /**
   * The subclass calls this with the views it resolved, in this order, and the base class only
   * stores them.
   */
  protected ActivityFilterCategoryCriteriaBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomBlackButtonLayoutBinding include, androidx.recyclerview.widget.RecyclerView rvFilterCategoryCriteria, android.widget.TextView tvProductsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.rvFilterCategoryCriteria = rvFilterCategoryCriteria;
    this.tvProductsCount = tvProductsCount;
  }

  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria.FilterCategoryCriteriaActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria.FilterCategoryCriteriaActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ActivityFilterCategoryCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterCategoryCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterCategoryCriteriaBinding>inflateInternal(inflater, R.layout.activity_filter_category_criteria, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilterCategoryCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterCategoryCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterCategoryCriteriaBinding>inflateInternal(inflater, R.layout.activity_filter_category_criteria, null, false, component);
  }

  /**
   * Binds to a view already inflated from activity_filter_category_criteria instead of inflating
   * again.
   */
  @NonNull
  public static ActivityFilterCategoryCriteriaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterCategoryCriteriaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilterCategoryCriteriaBinding)bind(component, view, R.layout.activity_filter_category_criteria);
  }
}

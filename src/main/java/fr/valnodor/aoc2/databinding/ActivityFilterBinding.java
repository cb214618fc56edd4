/*
 * Typed handle for the filter screen: it exposes the included bottom button binding, the
 * refinements list and the products count, together with a bindable view model slot. Every static
 * factory resolves to the activity_filter layout through the data binding library, which returns
 * the concrete subclass. The overloads without a component use DataBindingUtil's default one.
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
 * Binding base for activity_filter: the refinements of the list, the products count and the apply button.
 */
public abstract class ActivityFilterBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout rather than a plain view, so the included views are
   * reached through this object.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding include;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFilter;

  @NonNull
  public final android.widget.TextView tvProductsCount;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. It stays null until a
   * model is set.
   */
  @Bindable
  protected fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl mViewModel;

  /**
   * The subclass calls this with the views in this parameter order. The base class stores each one
   * as it arrives.
   */
  protected ActivityFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomBlackButtonLayoutBinding include, androidx.recyclerview.widget.RecyclerView rvFilter, android.widget.TextView tvProductsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.rvFilter = rvFilter;
    this.tvProductsCount = tvProductsCount;
  }

  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller adds the
   * returned view itself.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterBinding>inflateInternal(inflater, R.layout.activity_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFilterBinding>inflateInternal(inflater, R.layout.activity_filter, null, false, component);
  }

  /**
   * For a view already inflated from activity_filter: the binding reads its fields from that
   * existing tree instead of inflating a new one.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFilterBinding)bind(component, view, R.layout.activity_filter);
  }
}

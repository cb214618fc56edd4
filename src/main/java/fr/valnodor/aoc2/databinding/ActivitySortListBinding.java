/*
 * Declares the abstract data binding for the activity_sort_list layout. It exposes the layout's
 * filter and sort buttons, their container and two included layouts as public final fields, and
 * holds the bindable ProductsListActivityViewModelImpl that a concrete subclass applies in
 * setViewModel. Callers get an instance only through the static inflate and bind factories. Each
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed to
 * R.layout.activity_sort_list, so the binding library picks the concrete subclass.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl;

public abstract class ActivitySortListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnFilterSimple;

  @NonNull
  public final MaterialButton btnSortSimple;

  /**
   * Held as the included toolbar's own binding object, not as a View; the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final CustomBlackToolbarBinding inCustomBlackTb;

  /**
   * Also a separate binding object for the included wait overlay, so its views are reached through
   * this field rather than directly on this class.
   */
  @NonNull
  public final WaitOverlayLayoutBinding inWaitOverLay;

  @NonNull
  public final LinearLayout llFilterSortButtonsContainer;

  /**
   * Stays null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected ProductsListActivityViewModelImpl mViewModel;

  /**
   * Only subclasses construct this, passing views already found in the inflated tree.
   * _localFieldCount is the number of observable fields the subclass tracks, forwarded untouched
   * to ViewDataBinding.
   */
  protected ActivitySortListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnFilterSimple, MaterialButton btnSortSimple,
      CustomBlackToolbarBinding inCustomBlackTb, WaitOverlayLayoutBinding inWaitOverLay,
      LinearLayout llFilterSortButtonsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilterSimple = btnFilterSimple;
    this.btnSortSimple = btnSortSimple;
    this.inCustomBlackTb = inCustomBlackTb;
    this.inWaitOverLay = inWaitOverLay;
    this.llFilterSortButtonsContainer = llFilterSortButtonsContainer;
  }

  /**
   * Null is accepted; the subclass decides whether storing the model also marks bindings dirty.
   */
  public abstract void setViewModel(@Nullable ProductsListActivityViewModelImpl viewModel);

  @Nullable
  public ProductsListActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with a null root nothing is
    // attached whatever the flag says.
    return ViewDataBinding.<ActivitySortListBinding>inflateInternal(inflater, R.layout.activity_sort_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySortListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySortListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySortListBinding>inflateInternal(inflater, R.layout.activity_sort_list, null, false, component);
  }

  public static ActivitySortListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySortListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_sort_list layout; the library looks up the
    // binding by that layout id.
    return (ActivitySortListBinding)bind(component, view, R.layout.activity_sort_list);
  }
}

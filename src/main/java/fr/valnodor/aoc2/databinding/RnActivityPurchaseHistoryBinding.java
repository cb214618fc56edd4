/*
 * Declares the data binding for the purchase history screen. It has typed fields for the content
 * layout, the pager, the tab layout and the included black toolbar's binding, plus a bindable view
 * model slot. Every inflate and bind overload routes to the ViewDataBinding helpers with the
 * rn_activity_purchase_history layout. The overloads without a component pass DataBindingUtil's
 * default component. A subclass supplies setViewModel and the rebinding logic; this class only
 * stores the references handed to its constructor.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager;
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl;

public abstract class RnActivityPurchaseHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPurchaseActivityContent;

  @NonNull
  public final CustomViewPager purshaseHistoryPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This holds the binding of the included toolbar layout, not a plain view, so the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final CustomBlackToolbarBinding toolbarInclude;

  /**
   * The subclass's setViewModel writes this field and getViewModel reads it back. It stays null
   * until a view model is set.
   */
  @Bindable
  protected RNPurchaseHistoryActivityViewModelImpl mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its tracking of observed fields. The subclass
   * passes 1, and its local field 0 is the included toolbar binding.
   */
  protected RnActivityPurchaseHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPurchaseActivityContent,
      CustomViewPager purshaseHistoryPager, TabLayout tabLayout,
      CustomBlackToolbarBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPurchaseActivityContent = clPurchaseActivityContent;
    this.purshaseHistoryPager = purshaseHistoryPager;
    this.tabLayout = tabLayout;
    this.toolbarInclude = toolbarInclude;
  }

  public abstract void setViewModel(
      @Nullable RNPurchaseHistoryActivityViewModelImpl viewModel);

  @Nullable
  public RNPurchaseHistoryActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RnActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RnActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to it. The layout id here
    // must match the one in bind so both paths yield this binding type.
    return ViewDataBinding.<RnActivityPurchaseHistoryBinding>inflateInternal(inflater, R.layout.rn_activity_purchase_history, root, attachToRoot, component);
  }

  @NonNull
  public static RnActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RnActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument overload with no parent and no attaching.
    return ViewDataBinding.<RnActivityPurchaseHistoryBinding>inflateInternal(inflater, R.layout.rn_activity_purchase_history, null, false, component);
  }

  public static RnActivityPurchaseHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RnActivityPurchaseHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type. A view from another layout
    // would not yield an instance of this class.
    return (RnActivityPurchaseHistoryBinding)bind(component, view, R.layout.rn_activity_purchase_history);
  }
}

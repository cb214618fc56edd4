/*
 * Holds typed references to the shop hub's views and its view-model variable, and offers static
 * factories that either inflate activity_shop or attach to a view already inflated from it. Every
 * factory ends in the library's inflateInternal or bind, keyed on R.layout.activity_shop, so
 * callers get back the concrete binding registered for that layout. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the ones that take it. The
 * concrete subclass implements setViewModel.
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
 * Base binding for activity_shop: the shop hub's MotionLayout, its tabs and pager, and its toolbar. The Impl class supplies setViewModel.
 */
@SuppressWarnings("unused")
public abstract class ActivityShopBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout shopContainer;

  @NonNull
  public final androidx.viewpager.widget.ViewPager shopPager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  /**
   * A binding object for the included toolbar layout, not a View. The subclass registers it as a
   * contained binding, so its rebinds follow this one.
   */
  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  /**
   * Written only through the subclass's setViewModel. getViewModel reads it back and returns null
   * until a value has been set.
   */
  @Bindable
  protected fr.valnodor.aoc2.ui.shop.main.ShopActivityViewModelImpl mViewModel;

  protected ActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.motion.widget.MotionLayout shopContainer, androidx.viewpager.widget.ViewPager shopPager, com.google.android.material.tabs.TabLayout tabLayout, CustomBlackToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shopContainer = shopContainer;
    this.shopPager = shopPager;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * ActivityShopBindingImpl implements this by storing the value, with no rebind requested.
   */
  public abstract void setViewModel(@Nullable fr.valnodor.aoc2.ui.shop.main.ShopActivityViewModelImpl viewModel);

  @Nullable
  public fr.valnodor.aoc2.ui.shop.main.ShopActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. Either way, the returned
    // binding wraps the layout's own root view.
    return ViewDataBinding.<ActivityShopBinding>inflateInternal(inflater, R.layout.activity_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the layout is inflated detached, so the caller must add
    // getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityShopBinding>inflateInternal(inflater, R.layout.activity_shop, null, false, component);
  }

  public static ActivityShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from activity_shop, because bind looks the
    // binding up by that layout id.
    return (ActivityShopBinding)bind(component, view, R.layout.activity_shop);
  }
}

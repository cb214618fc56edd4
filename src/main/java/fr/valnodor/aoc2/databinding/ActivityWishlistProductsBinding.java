/*
 * Provides the typed handle for the wishlist-products layout: its fields expose the toolbar,
 * sliding view, recycler list, count text, container, and the bindings of the included bottom
 * navigation and bottom button layouts. The static inflate and bind methods turn a LayoutInflater
 * or an existing View into an instance by delegating to ViewDataBinding, which resolves
 * R.layout.activity_wishlist_products to its concrete subclass. The view model sits in a @Bindable
 * field whose setter is left to the subclass, so callers assign it through setViewModel or
 * setVariable and read it back with getViewModel.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.slidingview.CustomSlidingView;
import fr.valnodor.aoc2.ui.wishlist.main.WishlistActivityViewModelImpl;

public abstract class ActivityWishlistProductsBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationLayoutBinding bottomNavigationBarInclude;

  @NonNull
  public final CustomSlidingView csvSlidingWishlistProduct;

  @NonNull
  public final BottomBlackButtonLayoutBinding includedBottomButton;

  @NonNull
  public final RecyclerView rvWishlist;

  /**
   * Written only by the subclass's setViewModel and returned as-is by getViewModel; null until a
   * view model is set.
   */
  @Bindable
  protected WishlistActivityViewModelImpl mViewModel;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  @NonNull
  public final TextView tvWishlistCount;

  @NonNull
  public final ConstraintLayout wishlistContainer;

  /**
   * Receives views the subclass has already resolved; _localFieldCount tells ViewDataBinding how
   * many observable child slots to track.
   */
  protected ActivityWishlistProductsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationLayoutBinding bottomNavigationBarInclude,
      CustomSlidingView csvSlidingWishlistProduct, BottomBlackButtonLayoutBinding includedBottomButton,
      RecyclerView rvWishlist, CustomBlackToolbarBinding toolbar, TextView tvWishlistCount,
      ConstraintLayout wishlistContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationBarInclude = bottomNavigationBarInclude;
    this.csvSlidingWishlistProduct = csvSlidingWishlistProduct;
    this.includedBottomButton = includedBottomButton;
    this.rvWishlist = rvWishlist;
    this.toolbar = toolbar;
    this.tvWishlistCount = tvWishlistCount;
    this.wishlistContainer = wishlistContainer;
  }

  public abstract void setViewModel(@Nullable WishlistActivityViewModelImpl viewModel);

  @Nullable
  public WishlistActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWishlistProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which stays null unless one was set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWishlistProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step; with attachToRoot true the
    // inflated view is also added to root.
    return ViewDataBinding.<ActivityWishlistProductsBinding>inflateInternal(inflater, R.layout.activity_wishlist_products, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWishlistProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWishlistProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWishlistProductsBinding>inflateInternal(inflater, R.layout.activity_wishlist_products, null, false, component);
  }

  public static ActivityWishlistProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWishlistProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_wishlist_products, because
    // ViewDataBinding.bind picks the binding class from the layout id.
    return (ActivityWishlistProductsBinding)bind(component, view, R.layout.activity_wishlist_products);
  }
}

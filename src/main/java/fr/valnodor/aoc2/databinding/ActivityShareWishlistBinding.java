/*
 * Holds the views of the wishlist sharing screen, two included bindings (the toolbar and the
 * bottom button) and the view model reference. It also offers static inflate and bind entry points
 * for R.layout.activity_share_wishlist. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones that take it, and those hand the layout id to
 * ViewDataBinding to build or attach the concrete binding. Fields are final and set once by the
 * protected constructor, in the order its subclass supplies them.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.wishlist.share.ShareWishlistActivityViewModelImpl;

/**
 * Base binding for R.layout.activity_share_wishlist: the toolbar, the select-all row, the
 * selection count, the list and the bottom button. The Impl subclass supplies setViewModel.
 */
public abstract class ActivityShareWishlistBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkboxSelect;

  /**
   * A binding of its own rather than a view; the subclass passes null here when the layout holds
   * no such view.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding includedBottomButton;

  @NonNull
  public final RecyclerView rvShareWishlist;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  @NonNull
  public final TextView tvCheckboxLabel;

  @NonNull
  public final TextView tvWishlistSelected;

  @Bindable
  protected ShareWishlistActivityViewModelImpl mViewModel;

  protected ActivityShareWishlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkboxSelect,
      BottomBlackButtonLayoutBinding includedBottomButton, RecyclerView rvShareWishlist,
      CustomBlackToolbarBinding toolbar, TextView tvCheckboxLabel, TextView tvWishlistSelected) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxSelect = checkboxSelect;
    this.includedBottomButton = includedBottomButton;
    this.rvShareWishlist = rvShareWishlist;
    this.toolbar = toolbar;
    this.tvCheckboxLabel = tvCheckboxLabel;
    this.tvWishlistSelected = tvWishlistSelected;
  }

  public abstract void setViewModel(@Nullable ShareWishlistActivityViewModelImpl viewModel);

  @Nullable
  public ShareWishlistActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout parameters; with attachToRoot set to true the tree is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareWishlistBinding>inflateInternal(inflater, R.layout.activity_share_wishlist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form always inflates detached, through the no-parent overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the tree is returned detached.
    return ViewDataBinding.<ActivityShareWishlistBinding>inflateInternal(inflater, R.layout.activity_share_wishlist, null, false, component);
  }

  public static ActivityShareWishlistBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareWishlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class; the result is cast to this base
    // type.
    return (ActivityShareWishlistBinding)bind(component, view, R.layout.activity_share_wishlist);
  }
}

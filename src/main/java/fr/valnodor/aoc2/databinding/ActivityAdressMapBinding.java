/*
 * Base of the data binding for the address map layout. The static inflate and bind methods call
 * ViewDataBinding with the default component, and the data binding runtime returns the binding
 * class generated for the layout. The view fields are set once in the constructor from the views
 * the subclass found. The view model reference is stored here, and getViewModel reads it.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.addressmap.AddressMapActivityViewModelImpl;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;

/**
 * Data-bound address map screen (activity_adress_map): the map fragment, the search bar and the places suggestions,
 * the bottom button, and one variable, the view model. The setter is implemented by the Impl class.
 */
public abstract class ActivityAdressMapBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView addressMapFragment;

  @NonNull
  public final ConstraintLayout clAddressMapActivityContent;

  /**
   * This field holds the binding of an included layout, not a view, so the button's own views are
   * reached through it.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding inBottomButton;

  @NonNull
  public final RecyclerView rvPlacesSuggestions;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final SearchBarView svSearchBar;

  @NonNull
  public final View topShadow;

  @Bindable
  protected AddressMapActivityViewModelImpl mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * come from the subclass's lookup of the layout, in this order.
   */
  protected ActivityAdressMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView addressMapFragment, ConstraintLayout clAddressMapActivityContent,
      BottomBlackButtonLayoutBinding inBottomButton, RecyclerView rvPlacesSuggestions,
      LinearLayout searchBarContainer, SearchBarView svSearchBar, View topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressMapFragment = addressMapFragment;
    this.clAddressMapActivityContent = clAddressMapActivityContent;
    this.inBottomButton = inBottomButton;
    this.rvPlacesSuggestions = rvPlacesSuggestions;
    this.searchBarContainer = searchBarContainer;
    this.svSearchBar = svSearchBar;
    this.topShadow = topShadow;
  }

  public abstract void setViewModel(@Nullable AddressMapActivityViewModelImpl viewModel);

  @Nullable
  public AddressMapActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAdressMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates activity_adress_map and returns its binding. With attachToRoot
    // false, root is used only for the layout params and the view is not added to it.
    return ViewDataBinding.<ActivityAdressMapBinding>inflateInternal(inflater, R.layout.activity_adress_map, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdressMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view comes back unattached and without parent layout params, so
    // the caller has to add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdressMapBinding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from activity_adress_map. For any other view
    // the runtime cannot return this binding.
    return (ActivityAdressMapBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_adress_map);
  }
}

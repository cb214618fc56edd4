/*
 * Exposes the store locator screen's views, from the search bar and its suggestions list to the
 * tabs and the pager, and holds the store view model. Unlike ActivityShopBinding and
 * ActivitySplashBinding, it has only default-component factories. The one-argument inflate falls
 * back to the three-argument form with no parent, and bind passes the default component straight
 * to the library. A concrete subclass implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;
import fr.valnodor.aoc2.ui.custom.viewpager.CustomViewPager;
import fr.valnodor.aoc2.ui.store.main.StoreActivityViewModelImpl;

/**
 * Data-bound store locator (activity_store): the search bar, the places suggestions, the tabs and their pager,
 * and one variable, the view model. The setter is implemented by the Impl class.
 */
public abstract class ActivityStoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clStoreActivityContent;

  @NonNull
  public final RecyclerView rvPlacesSuggestions;

  @NonNull
  public final LinearLayout searchBarContainer;

  /**
   * Typed as the project's ViewPager subclass, so callers can reach its own methods without a
   * cast.
   */
  @NonNull
  public final CustomViewPager storePager;

  @NonNull
  public final SearchBarView svSearchBar;

  @NonNull
  public final TabLayout tabLayout;

  @Bindable
  protected StoreActivityViewModelImpl mViewModel;

  /**
   * Each view argument is stored as given. _localFieldCount sizes the base class's table of
   * observed fields.
   */
  protected ActivityStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clStoreActivityContent, RecyclerView rvPlacesSuggestions,
      LinearLayout searchBarContainer, CustomViewPager storePager, SearchBarView svSearchBar,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clStoreActivityContent = clStoreActivityContent;
    this.rvPlacesSuggestions = rvPlacesSuggestions;
    this.searchBarContainer = searchBarContainer;
    this.storePager = storePager;
    this.svSearchBar = svSearchBar;
    this.tabLayout = tabLayout;
  }

  /**
   * The subclass decides what setting the variable does. This class only declares it.
   */
  public abstract void setViewModel(@Nullable StoreActivityViewModelImpl viewModel);

  @Nullable
  public StoreActivityViewModelImpl getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed here directly, which is why there is no overload that takes
    // a component.
    return ViewDataBinding.<ActivityStoreBinding>inflateInternal(inflater, R.layout.activity_store, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must attach getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an activity_store layout.
    return (ActivityStoreBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_store);
  }
}

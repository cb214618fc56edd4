/*
 * Holds typed references to the views of the searching variant of the click and collect layout,
 * together with the static entry points that create them. The inflate and bind methods pass that
 * layout id to ViewDataBinding, which builds the concrete subclass. The subclass casts its mapped
 * slots into this constructor, so every public field is assigned exactly once. The view model sits
 * in mViewModel and comes back through getViewModel once setViewModel or setVariable has stored
 * it.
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
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivityViewModelImpl;

/**
 * Data-bound click and collect store picker (activity_click_and_collect_searching): the search bar, the places suggestions, the tabs
 * (list, map) and their pager, the bottom button, and one variable, the view model. The setter is implemented by the Impl class.
 */
public abstract class ActivityClickAndCollectSearchingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clClickAndCollectActivityContent;

  @NonNull
  public final BottomBlackButtonLayoutBinding inBottomButton;

  @NonNull
  public final RecyclerView rvPlacesSuggestions;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final CustomViewPager storePager;

  @NonNull
  public final SearchBarView svSearchBar;

  /**
   * Filled from slot 5 of the subclass mapping, which is the tab_layout id.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stays null until set. getViewModel returns the value the subclass setter last assigned, and
   * setVariable with id 1 routes to that setter.
   */
  @Bindable
  protected ClickAndCollectActivityViewModelImpl mViewModel;

  /**
   * Stores only what it is given. The subclass passes 0 for _localFieldCount, so no observed local
   * fields are counted.
   */
  protected ActivityClickAndCollectSearchingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clClickAndCollectActivityContent, BottomBlackButtonLayoutBinding inBottomButton,
      RecyclerView rvPlacesSuggestions,
      LinearLayout searchBarContainer, CustomViewPager storePager, SearchBarView svSearchBar,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clClickAndCollectActivityContent = clClickAndCollectActivityContent;
    this.inBottomButton = inBottomButton;
    this.rvPlacesSuggestions = rvPlacesSuggestions;
    this.searchBarContainer = searchBarContainer;
    this.storePager = storePager;
    this.svSearchBar = svSearchBar;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(@Nullable ClickAndCollectActivityViewModelImpl viewModel);

  @Nullable
  public ClickAndCollectActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityClickAndCollectSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_click_and_collect_searching with the default binding component. It adds
    // the result to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityClickAndCollectSearchingBinding>inflateInternal(inflater, R.layout.activity_click_and_collect_searching, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClickAndCollectSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and no attach, the root view comes back without a parent, so the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClickAndCollectSearchingBinding bind(@NonNull View view) {
    // The layout id decides which binding is built for a view that is already inflated, so the
    // cast to this type matches it.
    return (ActivityClickAndCollectSearchingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_click_and_collect_searching);
  }
}

/*
 * Holds typed references to the views of the searching variant of the collection point layout,
 * plus the static entry points that create them. The inflate and bind methods give that layout id
 * to ViewDataBinding, which builds the concrete subclass. The subclass casts its mapped slots into
 * this constructor, so every public field is assigned once and stays final. The view model lives
 * in mViewModel and is returned by getViewModel after setViewModel or setVariable has set it.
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
import fr.valnodor.aoc2.ui.collectionpoint.main.CollectionPointActivityViewModelImpl;

/**
 * Data-bound collection point picker (activity_collection_point_searching): the search bar, the places suggestions, the tabs
 * (list, map) and their pager, the bottom button, and one variable, the view model. The setter is implemented by the Impl class.
 */
public abstract class ActivityCollectionPointSearchingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCollectionPointActivityContent;

  @NonNull
  public final BottomBlackButtonLayoutBinding inBottomButton;

  @NonNull
  public final RecyclerView rvPlacesSuggestions;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final CustomViewPager collectionPointPager;

  @NonNull
  public final SearchBarView svSearchBar;

  /**
   * Taken from slot 5, which the subclass maps to the tab_collection_point_layout id.
   */
  @NonNull
  public final TabLayout tabCollectionPointLayout;

  /**
   * Starts null. getViewModel hands back whatever the subclass setter last assigned, and
   * setVariable with id 1 reaches that setter.
   */
  @Bindable
  protected CollectionPointActivityViewModelImpl mViewModel;

  /**
   * Stores the given references and nothing more. The subclass passes 0 for _localFieldCount, so
   * no observed local fields are tracked.
   */
  protected ActivityCollectionPointSearchingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCollectionPointActivityContent, BottomBlackButtonLayoutBinding inBottomButton,
      RecyclerView rvPlacesSuggestions,
      LinearLayout searchBarContainer, CustomViewPager collectionPointPager, SearchBarView svSearchBar,
      TabLayout tabCollectionPointLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCollectionPointActivityContent = clCollectionPointActivityContent;
    this.inBottomButton = inBottomButton;
    this.rvPlacesSuggestions = rvPlacesSuggestions;
    this.searchBarContainer = searchBarContainer;
    this.collectionPointPager = collectionPointPager;
    this.svSearchBar = svSearchBar;
    this.tabCollectionPointLayout = tabCollectionPointLayout;
  }

  public abstract void setViewModel(@Nullable CollectionPointActivityViewModelImpl viewModel);

  @Nullable
  public CollectionPointActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCollectionPointSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_collection_point_searching with the default binding component. It attaches
    // the result to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityCollectionPointSearchingBinding>inflateInternal(inflater, R.layout.activity_collection_point_searching, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCollectionPointSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Since the root is null and attaching is off, the returned root view has no parent, and the
    // caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionPointSearchingBinding bind(@NonNull View view) {
    // The layout id chooses which binding is built for a view already inflated from this layout,
    // so casting the result to this type matches.
    return (ActivityCollectionPointSearchingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_collection_point_searching);
  }
}

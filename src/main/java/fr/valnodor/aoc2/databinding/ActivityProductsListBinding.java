/*
 * Holds typed references to the views of the activity_products_list layout, plus a bindable slot
 * for a ProductsListActivityViewModelImpl. Three fields are nested bindings of included layouts:
 * the bottom navigation, the search bar and the toolbar. The static inflate and bind methods reach
 * ViewDataBinding with R.layout.activity_products_list. A concrete subclass resolves the views and
 * implements setViewModel, so callers obtain an instance through inflate or bind and then supply
 * the view model.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.button.DrawableAlignBottomButton;
import fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl;

public abstract class ActivityProductsListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnFilter;

  @NonNull
  public final DrawableAlignBottomButton btnSort;

  @NonNull
  public final CardView cvFilterSortButtonsContainer;

  /**
   * A nested binding rather than a View; its views are reached through its own fields.
   */
  @NonNull
  public final BottomNavigationLayoutBinding includedBottomNavigation;

  @NonNull
  public final ImageView ivBackToTop;

  @NonNull
  public final LinearLayout llFilterSortButtonsContainer;

  /**
   * Typed as a MotionLayout, so transitions of this container are driven through MotionLayout
   * methods on this field.
   */
  @NonNull
  public final MotionLayout productsListContainer;

  @NonNull
  public final RecyclerView rvProductsListRecyclerView;

  @NonNull
  public final RecyclerView rvSortOption;

  @NonNull
  public final ConstraintLayout rvSortOptionContainer;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references at
   * once.
   */
  @NonNull
  public final Group searchAnimateGroup;

  /**
   * Nested binding of the included search layout.
   */
  @NonNull
  public final SearchLayoutBinding searchBar;

  @NonNull
  public final Group sortAnimateGroup;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  /**
   * Written only by the subclass's setViewModel and read by getViewModel; stays null until it is
   * set.
   */
  @Bindable
  protected ProductsListActivityViewModelImpl mViewModel;

  /**
   * Views must arrive in this parameter order. btnSort and btnFilter differ in type, but the two
   * RecyclerView parameters and the two Group parameters do not, so swapping either pair would
   * compile and wire a field to the wrong view.
   */
  protected ActivityProductsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnFilter, DrawableAlignBottomButton btnSort,
      CardView cvFilterSortButtonsContainer, BottomNavigationLayoutBinding includedBottomNavigation,
      ImageView ivBackToTop, LinearLayout llFilterSortButtonsContainer,
      MotionLayout productsListContainer, RecyclerView rvProductsListRecyclerView,
      RecyclerView rvSortOption, ConstraintLayout rvSortOptionContainer, Group searchAnimateGroup,
      SearchLayoutBinding searchBar, Group sortAnimateGroup, CustomBlackToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.cvFilterSortButtonsContainer = cvFilterSortButtonsContainer;
    this.includedBottomNavigation = includedBottomNavigation;
    this.ivBackToTop = ivBackToTop;
    this.llFilterSortButtonsContainer = llFilterSortButtonsContainer;
    this.productsListContainer = productsListContainer;
    this.rvProductsListRecyclerView = rvProductsListRecyclerView;
    this.rvSortOption = rvSortOption;
    this.rvSortOptionContainer = rvSortOptionContainer;
    this.searchAnimateGroup = searchAnimateGroup;
    this.searchBar = searchBar;
    this.sortAnimateGroup = sortAnimateGroup;
    this.toolbar = toolbar;
  }

  /**
   * A null argument is accepted.
   */
  public abstract void setViewModel(@Nullable ProductsListActivityViewModelImpl viewModel);

  @Nullable
  public ProductsListActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component with a null parent, leaving the inflated view detached for the
   * caller.
   */
  @NonNull
  public static ActivityProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_products_list and builds the binding for it with the given
    // component, which may be null.
    return ViewDataBinding.<ActivityProductsListBinding>inflateInternal(inflater, R.layout.activity_products_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProductsListBinding>inflateInternal(inflater, R.layout.activity_products_list, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from activity_products_list.
   */
  @NonNull
  public static ActivityProductsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind(Object, View, int) returns a general ViewDataBinding, hence the cast.
    return (ActivityProductsListBinding)bind(component, view, R.layout.activity_products_list);
  }
}

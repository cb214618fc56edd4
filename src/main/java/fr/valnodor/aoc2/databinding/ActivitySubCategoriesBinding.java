/*
 * Declares the view fields and the view-model slot of the sub-categories layout, plus the static
 * factories that produce its binding. The inflate overloads build
 * R.layout.activity_sub_categories, and the bind overloads attach to an already inflated view. The
 * variants without a component argument fill in DataBindingUtil's default component. A concrete
 * subclass supplies setViewModel and the binding logic.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesViewModelImpl;

@SuppressWarnings("unused")
public abstract class ActivitySubCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSubCategoriesRecyclerView;

  @NonNull
  public final SearchLayoutBinding searchBar;

  @NonNull
  public final MotionLayout subcategoriesContainer;

  @NonNull
  public final CustomBlackToolbarBinding toolbar;

  @Bindable
  protected SubCategoriesViewModelImpl mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   */
  protected ActivitySubCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvSubCategoriesRecyclerView, SearchLayoutBinding searchBar,
      MotionLayout subcategoriesContainer, CustomBlackToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSubCategoriesRecyclerView = rvSubCategoriesRecyclerView;
    this.searchBar = searchBar;
    this.subcategoriesContainer = subcategoriesContainer;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SubCategoriesViewModelImpl viewModel);

  @Nullable
  public SubCategoriesViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and casts the result to this binding type; attachToRoot only takes
    // effect when root is non-null.
    return ViewDataBinding.<ActivitySubCategoriesBinding>inflateInternal(inflater, R.layout.activity_sub_categories, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivitySubCategoriesBinding>inflateInternal(inflater, R.layout.activity_sub_categories, null, false, component);
  }

  public static ActivitySubCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of activity_sub_categories and casts the result to this type.
    return (ActivitySubCategoriesBinding)bind(component, view, R.layout.activity_sub_categories);
  }
}

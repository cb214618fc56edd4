/*
 * Typed entry point to activity_location_list_selector, holding a LetterScroller, the RecyclerView
 * of locations and the LocationListActivityViewModelImpl variable that the subclass stores. This
 * class has no deprecated overloads taking a component. The one-argument inflate forwards to the
 * three-argument one, and both that inflate and bind use DataBindingUtil.getDefaultComponent()
 * directly.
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
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationListActivityViewModelImpl;
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller;

/**
 * Data-bound city / area list (activity_location_list_selector): the list and its letter scroller, and one variable,
 * the view model. The setter is implemented by the Impl class.
 */
public abstract class ActivityLocationListSelectorBinding extends ViewDataBinding {
  @NonNull
  public final LetterScroller lsLocationLetterScroller;

  @NonNull
  public final RecyclerView rvLocationsList;

  @Bindable
  protected LocationListActivityViewModelImpl mViewModel;

  /**
   * The subclass passes in views from its mapped slots, the scroller first and then the list.
   */
  protected ActivityLocationListSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LetterScroller lsLocationLetterScroller, RecyclerView rvLocationsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lsLocationLetterScroller = lsLocationLetterScroller;
    this.rvLocationsList = rvLocationsList;
  }

  public abstract void setViewModel(@Nullable LocationListActivityViewModelImpl viewModel);

  @Nullable
  public LocationListActivityViewModelImpl getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLocationListSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the only factory that calls inflateInternal. Passing attachToRoot true adds the view
    // to root.
    return ViewDataBinding.<ActivityLocationListSelectorBinding>inflateInternal(inflater, R.layout.activity_location_list_selector, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocationListSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with false creates the view detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationListSelectorBinding bind(@NonNull View view) {
    // The cast relies on view being this layout's root, looked up with the default component.
    return (ActivityLocationListSelectorBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_location_list_selector);
  }
}

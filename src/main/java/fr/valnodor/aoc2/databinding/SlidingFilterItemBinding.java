package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.filters.SlidingFilterItemView;

/**
 * Binds sliding_filter_item, whose root is itself the SlidingFilterItemView. No child view is
 * looked up.
 */
public final class SlidingFilterItemBinding implements ViewBinding {
  @NonNull
  private final SlidingFilterItemView rootView;

  @NonNull
  public final SlidingFilterItemView slidingFilterItem;

  private SlidingFilterItemBinding(@NonNull SlidingFilterItemView rootView,
      @NonNull SlidingFilterItemView slidingFilterItem) {
    this.rootView = rootView;
    this.slidingFilterItem = slidingFilterItem;
  }

  @Override
  @NonNull
  public SlidingFilterItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sliding_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingFilterItemBinding bind(@NonNull View rootView) {
    // The cast below lets null through, so without this check a null root would yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as getRoot(). A root of another type throws ClassCastException.
    SlidingFilterItemView slidingFilterItem = (SlidingFilterItemView) rootView;

    return new SlidingFilterItemBinding((SlidingFilterItemView) rootView, slidingFilterItem);
  }
}

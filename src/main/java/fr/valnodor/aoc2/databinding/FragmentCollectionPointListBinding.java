/*
 * Declares the data-binding base for fragment_collection_point_list, which exposes its
 * RecyclerView, plus static factories. inflate goes through ViewDataBinding.inflateInternal and
 * bind through ViewDataBinding.bind. Each passes the layout id and DataBindingUtil's default
 * component.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Data-bound list tab of the collection points (fragment_collection_point_list): the points' list; the
 * search message, the oops message and the wait are found by id.
 */
public abstract class FragmentCollectionPointListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCollectionPointList;

  protected FragmentCollectionPointListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvCollectionPointList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCollectionPointList = rvCollectionPointList;
  }

  @NonNull
  public static FragmentCollectionPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentCollectionPointListBinding>inflateInternal(inflater, R.layout.fragment_collection_point_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCollectionPointListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root comes back unattached and the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionPointListBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of a fragment_collection_point_list layout.
    return (FragmentCollectionPointListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_collection_point_list);
  }
}

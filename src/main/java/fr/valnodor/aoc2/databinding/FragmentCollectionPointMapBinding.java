/*
 * Declares the data-binding base for fragment_collection_point_map, which exposes the MapView and
 * the MapWrapperLayout, plus static factories. Both inflate overloads reach
 * ViewDataBinding.inflateInternal with the layout id and DataBindingUtil's default component. bind
 * casts the binding that ViewDataBinding.bind returns for that layout.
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
 * Data-bound map tab of the collection points (fragment_collection_point_map): the map in its wrapper;
 * the search message, the oops message and the wait are found by id.
 */
public abstract class FragmentCollectionPointMapBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.gms.maps.MapView collectionPointMapView;

  @NonNull
  public final fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout mapRelativeLayout;

  protected FragmentCollectionPointMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.gms.maps.MapView collectionPointMapView,
      fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout mapRelativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionPointMapView = collectionPointMapView;
    this.mapRelativeLayout = mapRelativeLayout;
  }

  @NonNull
  public static FragmentCollectionPointMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to it. With false,
    // the root only supplies layout params.
    return ViewDataBinding.<FragmentCollectionPointMapBinding>inflateInternal(inflater, R.layout.fragment_collection_point_map, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCollectionPointMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionPointMapBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of a fragment_collection_point_map layout.
    return (FragmentCollectionPointMapBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_collection_point_map);
  }
}

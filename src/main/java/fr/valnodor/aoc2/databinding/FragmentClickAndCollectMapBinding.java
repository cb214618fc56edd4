/*
 * Binds the click-and-collect map layout without data binding. inflate builds the view tree from
 * fragment_click_and_collect_map and hands it to bind, which finds the map wrapper and the MapView
 * by id and keeps them with the root. A missing child makes bind throw instead of returning a
 * partial binding.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.map.MapWrapperLayout;

public final class FragmentClickAndCollectMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapWrapperLayout mapRelativeLayout;

  @NonNull
  public final MapView mapView;

  private FragmentClickAndCollectMapBinding(@NonNull RelativeLayout rootView,
      @NonNull MapWrapperLayout mapRelativeLayout, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapRelativeLayout = mapRelativeLayout;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClickAndCollectMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClickAndCollectMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; parent must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.fragment_click_and_collect_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClickAndCollectMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // which the code after the block turns into the error message.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.map_relative_layout;
      MapWrapperLayout mapRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapRelativeLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another type throws
      // ClassCastException.
      return new FragmentClickAndCollectMapBinding((RelativeLayout) rootView, mapRelativeLayout,
          mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

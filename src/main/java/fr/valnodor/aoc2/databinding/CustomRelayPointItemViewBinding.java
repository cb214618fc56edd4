/*
 * Gives typed access to the ten views of the custom_relay_point_item_view row. These are the seven
 * the packstation row also has, plus the expand arrow, the opening hours container and its
 * trigger. Its static methods inflate or bind that layout with the default binding component and
 * cast the result to this type. Nothing here changes a view, folds the hours or reacts to the
 * trigger; the fields only expose the views.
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
 * Data-bound relay point row (custom_relay_point_item_view): its letter, name, distance, address, selection
 * and opening hours, which its trigger folds and unfolds.
 */
public abstract class CustomRelayPointItemViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMainInfo;

  @NonNull
  public final android.widget.ImageView ivCollectionPoint;

  @NonNull
  public final android.widget.ImageView ivSelectedCollectionPoint;

  @NonNull
  public final android.widget.TextView tvAddress;

  @NonNull
  public final android.widget.TextView tvCollectionPointTitle;

  @NonNull
  public final android.widget.TextView tvDistance;

  @NonNull
  public final android.widget.TextView tvPickupPointFast;

  @NonNull
  public final android.widget.ImageView ivExpandWorkingDaysArrow;

  @NonNull
  public final android.widget.LinearLayout llOpeningHoursContainer;

  @NonNull
  public final android.widget.LinearLayout llOpeningHoursTrigger;

  /**
   * The last three parameters come from slots 8 to 10 of the subclass's bindings array. The
   * container and the trigger are adjacent LinearLayouts, so swapping them here alone would
   * compile and run with the two exchanged.
   */
  protected CustomRelayPointItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clMainInfo,
      android.widget.ImageView ivCollectionPoint,
      android.widget.ImageView ivSelectedCollectionPoint,
      android.widget.TextView tvAddress,
      android.widget.TextView tvCollectionPointTitle,
      android.widget.TextView tvDistance,
      android.widget.TextView tvPickupPointFast,
      android.widget.ImageView ivExpandWorkingDaysArrow,
      android.widget.LinearLayout llOpeningHoursContainer,
      android.widget.LinearLayout llOpeningHoursTrigger) {
    // The shown subclass passes 0, so the base watches no observable field for this row.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMainInfo = clMainInfo;
    this.ivCollectionPoint = ivCollectionPoint;
    this.ivSelectedCollectionPoint = ivSelectedCollectionPoint;
    this.tvAddress = tvAddress;
    this.tvCollectionPointTitle = tvCollectionPointTitle;
    this.tvDistance = tvDistance;
    this.tvPickupPointFast = tvPickupPointFast;
    this.ivExpandWorkingDaysArrow = ivExpandWorkingDaysArrow;
    this.llOpeningHoursContainer = llOpeningHoursContainer;
    this.llOpeningHoursTrigger = llOpeningHoursTrigger;
  }

  /**
   * attachToRoot decides whether the row is added to root now, or only takes root's layout
   * parameters.
   */
  @NonNull
  public static CustomRelayPointItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomRelayPointItemViewBinding>inflateInternal(inflater, R.layout.custom_relay_point_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and no attach: the row comes back detached.
   */
  @NonNull
  public static CustomRelayPointItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The cast holds only if view is the root of an inflated custom_relay_point_item_view, since the
   * base bind looks it up by that layout id.
   */
  @NonNull
  public static CustomRelayPointItemViewBinding bind(@NonNull View view) {
    return (CustomRelayPointItemViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_relay_point_item_view);
  }
}

/*
 * Gives typed access to the seven views of the custom_packstation_point_item_view row. These are
 * the ConstraintLayout grouping the main information, two ImageViews and four TextViews. Its
 * static methods inflate or bind that layout with the default binding component and cast the
 * result to this type. Nothing here sets a view's content; that is left to whoever holds the
 * public fields.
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
 * Data-bound packstation row (custom_packstation_point_item_view): its letter, name, distance, address and
 * selection.
 */
public abstract class CustomPackstationPointItemViewBinding extends ViewDataBinding {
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

  /**
   * Parameters arrive in the order the subclass reads slots 1 to 7. Reordering them alone would
   * swap views of one type, such as the two ImageViews or the four TextViews, and the casts would
   * not catch it.
   */
  protected CustomPackstationPointItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clMainInfo,
      android.widget.ImageView ivCollectionPoint,
      android.widget.ImageView ivSelectedCollectionPoint,
      android.widget.TextView tvAddress,
      android.widget.TextView tvCollectionPointTitle,
      android.widget.TextView tvDistance,
      android.widget.TextView tvPickupPointFast) {
    // The shown subclass passes 0 for _localFieldCount, so the base watches no observable field.
    super(_bindingComponent, _root, _localFieldCount);
    this.clMainInfo = clMainInfo;
    this.ivCollectionPoint = ivCollectionPoint;
    this.ivSelectedCollectionPoint = ivSelectedCollectionPoint;
    this.tvAddress = tvAddress;
    this.tvCollectionPointTitle = tvCollectionPointTitle;
    this.tvDistance = tvDistance;
    this.tvPickupPointFast = tvPickupPointFast;
  }

  /**
   * With attachToRoot true the row is added to root at once; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static CustomPackstationPointItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomPackstationPointItemViewBinding>inflateInternal(inflater, R.layout.custom_packstation_point_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards a null parent and false, so the row comes back with no parent and no parent layout
   * parameters.
   */
  @NonNull
  public static CustomPackstationPointItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * view must be the root of an inflated custom_packstation_point_item_view; the base bind looks
   * it up by that layout id, and the cast assumes the result is this type.
   */
  @NonNull
  public static CustomPackstationPointItemViewBinding bind(@NonNull View view) {
    return (CustomPackstationPointItemViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_packstation_point_item_view);
  }
}

/*
 * Gives typed access to the day and hours text views of the custom_text_schedule_view line. It
 * creates or binds that layout with the default binding component and casts the result to this
 * type.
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
 * Data-bound line of opening hours (custom_text_schedule_view): a day and its hours.
 */
public abstract class CustomTextScheduleViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDay;

  @NonNull
  public final android.widget.TextView tvHours;

  /**
   * Both views are TextViews filled from slots 1 and 2 by the subclass, so changing their order
   * here alone would swap day and hours silently.
   */
  protected CustomTextScheduleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvDay,
      android.widget.TextView tvHours) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay = tvDay;
    this.tvHours = tvHours;
  }

  /**
   * With attachToRoot true the line is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static CustomTextScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomTextScheduleViewBinding>inflateInternal(inflater, R.layout.custom_text_schedule_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the line with no parent.
   */
  @NonNull
  public static CustomTextScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * view must be the root of an inflated custom_text_schedule_view.
   */
  @NonNull
  public static CustomTextScheduleViewBinding bind(@NonNull View view) {
    return (CustomTextScheduleViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_text_schedule_view);
  }
}

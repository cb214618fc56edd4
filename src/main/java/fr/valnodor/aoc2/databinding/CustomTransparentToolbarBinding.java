/*
 * Gives typed access to the up button, title and end button of the custom_transparent_toolbar
 * layout. It creates or binds that layout with the default binding component, and each factory
 * returns the concrete binding cast to this type.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Data-bound transparent toolbar (over the product pictures) (custom_transparent_toolbar) exposing its three views; it has no variable.
 */
public abstract class CustomTransparentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView toolbarEndButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView toolbarUpButton;

  /**
   * Takes the end button first and the up button last, the reverse of their slots in the subclass,
   * which therefore passes slots 3, 2, 1.
   */
  protected CustomTransparentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView toolbarEndButton, TextView toolbarTitle, ImageView toolbarUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarEndButton = toolbarEndButton;
    this.toolbarTitle = toolbarTitle;
    this.toolbarUpButton = toolbarUpButton;
  }

  /**
   * With attachToRoot true the toolbar is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static CustomTransparentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomTransparentToolbarBinding>inflateInternal(inflater, R.layout.custom_transparent_toolbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and no attach: the toolbar comes back detached.
   */
  @NonNull
  public static CustomTransparentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * view must be the root of an inflated custom_transparent_toolbar.
   */
  @NonNull
  public static CustomTransparentToolbarBinding bind(@NonNull View view) {
    return (CustomTransparentToolbarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_transparent_toolbar);
  }
}

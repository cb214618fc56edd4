package fr.valnodor.aoc2.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Data-bound white toolbar with its title alone (custom_white_toolbar_no_icons) exposing its views; it has no variable. */
public abstract class CustomWhiteToolbarNoIconsBinding extends ViewDataBinding {
  @NonNull
  public final TextView toolbarTitle;

  protected CustomWhiteToolbarNoIconsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarTitle = toolbarTitle;
  }
}

package fr.valnodor.aoc2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Data-bound white toolbar with a text as its end button (custom_white_toolbar_text_end) exposing its views; it has no variable. */
public abstract class CustomWhiteToolbarTextEndBinding extends ViewDataBinding {
  @NonNull
  public final ImageView toolbarUpButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarEndText;

  protected CustomWhiteToolbarTextEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView toolbarUpButton, TextView toolbarTitle, TextView toolbarEndText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarUpButton = toolbarUpButton;
    this.toolbarTitle = toolbarTitle;
    this.toolbarEndText = toolbarEndText;
  }
}

/*
 * Gives typed access to a filter criteria toolbar's back image, its reset text and its title text.
 * The layout declares no variable, so the class has no setter or getter. It stores the three views
 * and offers factories. The factories without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the library's
 * inflateInternal or bind with R.layout.custom_filter_criteria_toolbar.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;

/**
 * Binding base for custom_filter_criteria_toolbar: a refinement screen's title, its back and reset buttons.
 */
public abstract class CustomFilterCriteriaToolbarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivFilterCriteriaBack;

  @NonNull
  public final android.widget.TextView tvFilterCriteriaReset;

  @NonNull
  public final android.widget.TextView tvFilterCriteriaTitle;

  /**
   * The subclass passes 0 as _localFieldCount because it observes nothing.
   */
  protected CustomFilterCriteriaToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivFilterCriteriaBack, android.widget.TextView tvFilterCriteriaReset, android.widget.TextView tvFilterCriteriaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilterCriteriaBack = ivFilterCriteriaBack;
    this.tvFilterCriteriaReset = tvFilterCriteriaReset;
    this.tvFilterCriteriaTitle = tvFilterCriteriaTitle;
  }

  @NonNull
  public static CustomFilterCriteriaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default-component route to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFilterCriteriaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the inflated root. attachToRoot decides whether root also adopts
    // that view.
    return ViewDataBinding.<CustomFilterCriteriaToolbarBinding>inflateInternal(inflater, R.layout.custom_filter_criteria_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CustomFilterCriteriaToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFilterCriteriaToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<CustomFilterCriteriaToolbarBinding>inflateInternal(inflater, R.layout.custom_filter_criteria_toolbar, null, false, component);
  }

  @NonNull
  public static CustomFilterCriteriaToolbarBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomFilterCriteriaToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from custom_filter_criteria_toolbar.
    return (CustomFilterCriteriaToolbarBinding)bind(component, view, R.layout.custom_filter_criteria_toolbar);
  }
}

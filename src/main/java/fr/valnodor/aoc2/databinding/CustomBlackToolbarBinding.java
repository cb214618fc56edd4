/*
 * Declares the data-binding holder for the black toolbar layout: seven view references fixed at
 * construction, plus one BaseBottomNavigationActivityViewModel variable. The class is abstract, so
 * setViewModel is left to a subclass, while getViewModel reads the protected mViewModel field that
 * the subclass writes. Every static inflate and bind method goes through ViewDataBinding with the
 * custom_black_toolbar layout id. The non-deprecated methods supply DataBindingUtil's default
 * component, and each method returns whatever binding the library creates for that layout.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel;
import fr.valnodor.aoc2.ui.custom.badgeimageview.BadgeImageIntView;

public abstract class CustomBlackToolbarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayoutToolbarContainer;

  @NonNull
  public final LinearLayout llForCookie;

  @NonNull
  public final BadgeImageIntView toolbarEndButton;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTop;

  @NonNull
  public final ImageView toolbarUpButton;

  @Bindable
  protected BaseBottomNavigationActivityViewModel mViewModel;

  protected CustomBlackToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayoutToolbarContainer, LinearLayout llForCookie,
      BadgeImageIntView toolbarEndButton, ImageView toolbarLogo, TextView toolbarTitle,
      Toolbar toolbarTop, ImageView toolbarUpButton) {
    // The binding component, root and local field count go to ViewDataBinding; the views that
    // follow are stored in the public fields in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayoutToolbarContainer = linearLayoutToolbarContainer;
    this.llForCookie = llForCookie;
    this.toolbarEndButton = toolbarEndButton;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTop = toolbarTop;
    this.toolbarUpButton = toolbarUpButton;
  }

  public abstract void setViewModel(
      @Nullable BaseBottomNavigationActivityViewModel viewModel);

  @Nullable
  public BaseBottomNavigationActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CustomBlackToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both overloads produce
    // the same kind of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomBlackToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates custom_black_toolbar and returns its binding, attaching the view to
    // root only when attachToRoot is true.
    return ViewDataBinding.<CustomBlackToolbarBinding>inflateInternal(inflater, R.layout.custom_black_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CustomBlackToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, and relies on the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomBlackToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomBlackToolbarBinding>inflateInternal(inflater, R.layout.custom_black_toolbar, null, false, component);
  }

  @NonNull
  public static CustomBlackToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomBlackToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding looks up the binding for this view and layout id; the cast succeeds only if
    // that binding is a CustomBlackToolbarBinding.
    return (CustomBlackToolbarBinding)bind(component, view, R.layout.custom_black_toolbar);
  }
}

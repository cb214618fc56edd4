/*
 * Binds the rn_base_activity layout, whose root is also its only referenced view, so rootView and
 * rootConstraintLayout hold the same object. The inflate overloads inflate the layout and delegate
 * to bind, which checks the root for null and casts it.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.valnodor.aoc2.R;

public final class RnBaseActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private RnBaseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RnBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the layout root is returned. addView attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rn_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnBaseActivityBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

    return new RnBaseActivityBinding((ConstraintLayout) rootView, rootConstraintLayout);
  }
}

/*
 * Binds the rn_transparent_base_activity layout, whose ConstraintLayout root is the only
 * referenced view, so rootView and rootConstraintLayout hold the same object. Both inflate
 * overloads end in bind, which rejects a null root and casts it.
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

public final class RnTransparentBaseActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private RnTransparentBaseActivityBinding(@NonNull ConstraintLayout rootView,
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
  public static RnTransparentBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RnTransparentBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so its root is returned. addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rn_transparent_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RnTransparentBaseActivityBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException when the root is not a ConstraintLayout.
    ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

    return new RnTransparentBaseActivityBinding((ConstraintLayout) rootView, rootConstraintLayout);
  }
}

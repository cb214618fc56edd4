/*
 * Wraps one inflated category tile layout and keeps direct references to its image, text and
 * ratio-holder child views beside the ConstraintLayout root. Both inflate overloads inflate the
 * layout and then pass its root to bind, which is also usable on a root that was inflated
 * elsewhere. bind looks up every child and builds an instance only when all three are present, so
 * the public fields are never null on a built binding.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class CustomCategoryTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryImage;

  @NonNull
  public final TextView tvCategoryText;

  @NonNull
  public final View viewRatioHolder;

  /**
   * Private, so instances come only from bind, which passes a child here only after its lookup
   * succeeded.
   */
  private CustomCategoryTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryImage, @NonNull TextView tvCategoryText,
      @NonNull View viewRatioHolder) {
    this.rootView = rootView;
    this.ivCategoryImage = ivCategoryImage;
    this.tvCategoryText = tvCategoryText;
    this.viewRatioHolder = viewRatioHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCategoryTileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCategoryTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params while attachment
    // is left to addView below; a true flag with a null parent throws at that addView call.
    View root = inflater.inflate(R.layout.custom_category_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCategoryTileViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_category_image;
      ImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryImage == null) {
        break missingId;
      }

      id = R.id.tv_category_text;
      TextView tvCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryText == null) {
        break missingId;
      }

      id = R.id.view_ratio_holder;
      View viewRatioHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewRatioHolder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CustomCategoryTileViewBinding((ConstraintLayout) rootView, ivCategoryImage,
          tvCategoryText, viewRatioHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

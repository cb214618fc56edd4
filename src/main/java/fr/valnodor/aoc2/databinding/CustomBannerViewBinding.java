/*
 * Binds the custom banner layout, exposing its image, title and description views, plus the root
 * ConstraintLayout under two names. The inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and then pass the root to bind. bind casts the root first, then
 * resolves the image, the description and the title by id, in that order. At the first view that
 * is absent it leaves the labelled block and throws an error naming it, so the holder is built
 * only when all three exist.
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

public final class CustomBannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCustomBannerViewContainer;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvBannerDescription;

  @NonNull
  public final TextView tvBannerTitle;

  private CustomBannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCustomBannerViewContainer, @NonNull ImageView ivBanner,
      @NonNull TextView tvBannerDescription, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.clCustomBannerViewContainer = clCustomBannerViewContainer;
    this.ivBanner = ivBanner;
    this.tvBannerDescription = tvBannerDescription;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBannerViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout clCustomBannerViewContainer = (ConstraintLayout) rootView;

      // Order matters for the error message. If both iv_banner and tv_banner_title are missing,
      // "id" still holds iv_banner when the block is left, so the error names iv_banner.
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.tv_banner_description;
      TextView tvBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDescription == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      return new CustomBannerViewBinding((ConstraintLayout) rootView, clCustomBannerViewContainer,
          ivBanner, tvBannerDescription, tvBannerTitle);
    }
    // "id" keeps the last value assigned before the break, which is exactly the id of the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

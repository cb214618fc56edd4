/*
 * Inflates the invalid-search-text list item layout and holds typed references to its progress bar
 * and its two text views. Both inflate overloads end in bind. bind looks up each required child by
 * id in a fixed order and builds the binding only when all three are found. Otherwise it throws
 * with the resource name of the first one missing. The root view must be a ConstraintLayout,
 * because bind casts it.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class ProductsListItemInvalidSearchTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pgLoadingRecommendations;

  @NonNull
  public final TextView tvSearchQueryErrorContent;

  @NonNull
  public final TextView tvSearchQueryErrorText;

  private ProductsListItemInvalidSearchTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pgLoadingRecommendations, @NonNull TextView tvSearchQueryErrorContent,
      @NonNull TextView tvSearchQueryErrorText) {
    this.rootView = rootView;
    this.pgLoadingRecommendations = pgLoadingRecommendations;
    this.tvSearchQueryErrorContent = tvSearchQueryErrorContent;
    this.tvSearchQueryErrorText = tvSearchQueryErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsListItemInvalidSearchTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsListItemInvalidSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the item root rather than
    // the parent. When attachToParent is true, it is added by hand, and parent must then be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.products_list_item_invalid_search_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsListItemInvalidSearchTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // If the progress bar is found but the content text view is not, id still holds
    // tv_search_query_error_content when the block is left. The message then names that view.
    missingId: {
      id = sa.valnodor.sephorasa.R.id.pg_loading_recommendations;
      ProgressBar pgLoadingRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (pgLoadingRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_search_query_error_content;
      TextView tvSearchQueryErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchQueryErrorContent == null) {
        break missingId;
      }

      id = R.id.tv_search_query_error_text;
      TextView tvSearchQueryErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchQueryErrorText == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ProductsListItemInvalidSearchTextBinding((ConstraintLayout) rootView,
          pgLoadingRecommendations, tvSearchQueryErrorContent, tvSearchQueryErrorText);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

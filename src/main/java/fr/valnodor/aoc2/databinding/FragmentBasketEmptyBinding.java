/*
 * Gives typed access to the views of fragment_basket_empty, including a nested binding for the
 * included bottom-button layout. inflate inflates the layout, adds it to a parent if asked, and
 * passes the root to bind. bind looks up each required child by id in a fixed order. The labeled
 * block lets any failed lookup jump out with id still holding the view that was not found, so the
 * exception can name it. A binding is returned only when all six lookups succeed.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator;
import java.util.Objects;

/**
 * Binding for fragment_basket_empty: the services, the recommendations carousel and the bottom button.
 */
public final class FragmentBasketEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basketServicesContainer;

  @NonNull
  public final Pager2Indicator dotIndicatorBasket;

  /**
   * Holds the included layout as its own binding, built from the view found under
   * in_bottom_button, rather than as a plain View.
   */
  @NonNull
  public final BottomBlackButtonLayoutBinding inBottomButton;

  @NonNull
  public final LinearLayout llBasketRecommendations;

  @NonNull
  public final ProgressBar pgLoadingRecommendations;

  @NonNull
  public final ViewPager2 vpBasketSuggestions;

  private FragmentBasketEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basketServicesContainer,
      @NonNull Pager2Indicator dotIndicatorBasket,
      @NonNull BottomBlackButtonLayoutBinding inBottomButton,
      @NonNull LinearLayout llBasketRecommendations,
      @NonNull ProgressBar pgLoadingRecommendations,
      @NonNull ViewPager2 vpBasketSuggestions) {
    this.rootView = rootView;
    this.basketServicesContainer = basketServicesContainer;
    this.dotIndicatorBasket = dotIndicatorBasket;
    this.inBottomButton = inBottomButton;
    this.llBasketRecommendations = llBasketRecommendations;
    this.pgLoadingRecommendations = pgLoadingRecommendations;
    this.vpBasketSuggestions = vpBasketSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Adding depends on attachToParent alone, and a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basket_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketEmptyBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The first id that the view lacks is named in the exception.
    int id;
    missingId: {
      id = R.id.basket_services_container;
      LinearLayout basketServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (basketServicesContainer == null) {
        break missingId;
      }

      id = R.id.dot_indicator_basket;
      Pager2Indicator dotIndicatorBasket = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicatorBasket == null) {
        break missingId;
      }

      id = R.id.in_bottom_button;
      View inBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (inBottomButton == null) {
        break missingId;
      }
      // The included root is wrapped in its own binding before the remaining ids are checked, so
      // any exception from that bind comes before any error for those ids.
      BottomBlackButtonLayoutBinding binding_inBottomButton = BottomBlackButtonLayoutBinding.bind(inBottomButton);

      id = R.id.ll_basket_recommendations;
      LinearLayout llBasketRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (llBasketRecommendations == null) {
        break missingId;
      }

      id = R.id.pg_loading_recommendations;
      ProgressBar pgLoadingRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (pgLoadingRecommendations == null) {
        break missingId;
      }

      id = R.id.vp_basket_suggestions;
      ViewPager2 vpBasketSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (vpBasketSuggestions == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the view is of
      // another type.
      return new FragmentBasketEmptyBinding((LinearLayout) rootView, basketServicesContainer, dotIndicatorBasket, binding_inBottomButton, llBasketRecommendations, pgLoadingRecommendations, vpBasketSuggestions);
    }
    // For example, if dot_indicator_basket is missing, the block is left with id holding that id.
    // getResourceName then turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

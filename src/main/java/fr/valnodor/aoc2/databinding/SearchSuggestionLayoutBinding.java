/*
 * Gives typed access to a suggestions layout made of a RecyclerView and the ConstraintLayout that
 * holds it, inflated directly into a required parent. inflate adds the layout's views to that
 * parent, and bind looks both children up beneath it. bind throws a NullPointerException with the
 * resource name of the first id it cannot find.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;

public final class SearchSuggestionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvSuggestionSearchList;

  @NonNull
  public final ConstraintLayout searchSuggestionsContainer;

  private SearchSuggestionLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView rvSuggestionSearchList,
      @NonNull ConstraintLayout searchSuggestionsContainer) {
    this.rootView = rootView;
    this.rvSuggestionSearchList = rvSuggestionSearchList;
    this.searchSuggestionsContainer = searchSuggestionsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached into parent at once, so parent, not an inflated root, is what bind
    // searches.
    inflater.inflate(R.layout.search_suggestion_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchSuggestionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The list is looked up before its container, so if the list is missing the message names the
    // list even when the container is absent as well.
    missingId: {
      id = R.id.rv_suggestion_search_list;
      RecyclerView rvSuggestionSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestionSearchList == null) {
        break missingId;
      }

      id = R.id.search_suggestions_container;
      ConstraintLayout searchSuggestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsContainer == null) {
        break missingId;
      }

      return new SearchSuggestionLayoutBinding(rootView, rvSuggestionSearchList,
          searchSuggestionsContainer);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

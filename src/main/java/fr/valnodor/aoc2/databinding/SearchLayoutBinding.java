/*
 * Gives typed access to the views of a search bar layout that is inflated straight into a
 * caller-supplied parent. inflate adds the layout's children to the parent. bind then searches
 * that parent, in a fixed order, for five required children: a back button, its container, a
 * placeholder row, the search bar container and a custom search bar view. If any lookup fails,
 * binding stops and a NullPointerException names the missing id. The parent itself becomes the
 * binding's root.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;

public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout backButtonContainer;

  @NonNull
  public final LinearLayout dummyLl;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final SearchBarView svSearchBar;

  private SearchLayoutBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout backButtonContainer, @NonNull LinearLayout dummyLl,
      @NonNull LinearLayout searchBarContainer, @NonNull SearchBarView svSearchBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonContainer = backButtonContainer;
    this.dummyLl = dummyLl;
    this.searchBarContainer = searchBarContainer;
    this.svSearchBar = svSearchBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the layout's children are added directly into parent; a null parent
    // is reported as a NullPointerException naming "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so there is no separate root
    // to return and binding runs against parent.
    inflater.inflate(R.layout.search_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the constructor, and id still holds the lookup that
    // failed. For example, if the first three children were found, id is the search bar
    // container's id.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_container;
      LinearLayout backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.dummy_ll;
      LinearLayout dummyLl = ViewBindings.findChildViewById(rootView, id);
      if (dummyLl == null) {
        break missingId;
      }

      id = R.id.search_bar_container;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = sa.valnodor.sephorasa.R.id.sv_search_bar;
      SearchBarView svSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (svSearchBar == null) {
        break missingId;
      }

      return new SearchLayoutBinding(rootView, backButton, backButtonContainer, dummyLl,
          searchBarContainer, svSearchBar);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

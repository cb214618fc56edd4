/*
 * Brands page of the shop pager: loads the brand list from its view model the first time the page
 * gains focus, and shows it through ByBrandAdapter with a LetterScroller for jumping by letter.
 * Vertical scroll deltas of the list are forwarded to the host activity, which must implement
 * ShopViewPagerScrollListener, as ShopActivity does. Once a list has arrived, hasBrands stops
 * focus changes from loading again.
 */
package fr.valnodor.aoc2.ui.shop.main.bybrands;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.ViewPagerControls;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment;
import fr.valnodor.aoc2.ui.custom.letterscroller.LetterScroller;
import fr.valnodor.aoc2.ui.shop.main.ShopViewPagerScrollListener;

import org.koin.android.compat.ViewModelCompat;

public class ShopByBrandsFragment extends BaseFragment<ShopByBrandsFragmentViewModelImpl>
    implements ViewPagerControls {

  private static final String TAG = "ShopByBrandsFragment";
  private RecyclerView rvBrandsList;
  private ByBrandAdapter adapter;
  private LetterScroller letterScroller;
  private ShopViewPagerScrollListener shopViewPagerScrollListener;

  private boolean hasBrands = false;

  public static ShopByBrandsFragment newInstance() {
    return new ShopByBrandsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = ViewModelCompat.getViewModel(this, ShopByBrandsFragmentViewModelImpl.class);
    // Throws ClassCastException if the host activity does not implement
    // ShopViewPagerScrollListener.
    shopViewPagerScrollListener = (ShopViewPagerScrollListener) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shop_by_brands, container, false);
    rvBrandsList = view.findViewById(R.id.rv_by_brands);
    letterScroller = view.findViewById(R.id.ls_letter_scroller);
    // Called after the views are found, because the observer writes to rvBrandsList and
    // letterScroller.
    setObservers();
    return view;
  }

  @Override
  public void onFocusChanged(final boolean focus) {
    // Losing focus does nothing; gaining it loads only while this instance has no list, and a
    // recreated fragment starts with hasBrands false again.
    if (focus && !hasBrands) {
      viewModel.getAllBrands();
    }
  }

  @Override
  protected void setObservers() {
    super.setObservers();
    // Every emission replaces the adapter; the divider and the scroll listener are added to a
    // view once. The view model must implement ByBrandClickListener.
    viewModel.list.observe(getViewLifecycleOwner(), list -> {
      adapter = new ByBrandAdapter(list, (ByBrandClickListener) viewModel, getContext());
      rvBrandsList.setAdapter(adapter);
      rvBrandsList.setLayoutManager(new LinearLayoutManager(getContext()));
      // A new view, as after the fragment's view is recreated, has no decorations, so it gets the
      // divider and the scroll listener again.
      if (rvBrandsList.getItemDecorationCount() == 0) {
        rvBrandsList.addItemDecoration(new ByBrandsItemsDividerDecoration(requireContext()));
        rvBrandsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
              final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Passes the raw dy on; the activity applies its threshold and direction logic.
            shopViewPagerScrollListener.onRecyclerViewScroll(dy);
          }
        });
      }
      // Re-attached after each new adapter so the scroller works on the list now shown.
      letterScroller.setRecyclerView(rvBrandsList);

      // Set only once a list is delivered, so focus changes before that still trigger a load.
      hasBrands = true;
    });
  }
}

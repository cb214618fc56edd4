/*
 * Sets up the sub-categories screen: data binding, the view model from Koin, the search bar wired
 * to that view model, and a vertical list filled by a SubCategoriesAdapter. The view model's
 * categoryName sets the toolbar title, and its subCategories refills the adapter.
 * viewReady(params) is called last, after the search elements, observers, listeners and bottom
 * navigation are set.
 */
package fr.valnodor.aoc2.ui.shop.main.bysubcategories

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivitySubCategoriesBinding
import fr.valnodor.aoc2.ui.shop.main.search.SearchableActivity
import org.koin.android.compat.ViewModelCompat

/**
 * The sub-categories of a category (key shopSubCategoriesActivity, params a BaseCategory), as an
 * open-and-close tree, under the shop's search bar.
 */
class SubCategoriesActivity : SearchableActivity<SubCategoriesViewModelImpl>() {

    private lateinit var binding: ActivitySubCategoriesBinding
    private lateinit var adapter: SubCategoriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelCompat.getViewModel(this, SubCategoriesViewModelImpl::class.java)
        bindCoordinator(viewModel)
        binding.viewModel = viewModel
        // The view model receives the search bar's events.
        binding.searchBar.svSearchBar.setSearchBarListener(viewModel)
        // Back goes through the view model, which is given this activity.
        binding.searchBar.backButtonContainer.setOnClickListener { viewModel.onBackButtonClicked(this) }
        adapter = SubCategoriesAdapter(viewModel)
        binding.rvSubCategoriesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.rvSubCategoriesRecyclerView.adapter = adapter
        initSearchElements()
        setupSearchAnimationsIds(R.id.subcategories_container, R.id.onSearch, R.id.endSearch, R.id.onSearch)
        setObservers()
        setListeners()
        // The bottom navigation is configured with the shop menu item.
        configureBottomNavigation(R.id.av_shop_bottom_menu_item)
        viewReady(params)
    }

    override fun setObservers() {
        // Calling super first keeps the base search observers.
        super.setObservers()
        viewModel.categoryName.observe(this) { setToolbarTitleString(it) }
        // Each new list of visible rows replaces the adapter's rows, for example after a row is
        // opened or closed.
        viewModel.subCategories.observe(this) { adapter.setItems(it) }
    }

    /**
     * Canceling a custom dialog needs no action on this screen.
     */
    override fun onCustomDialogCanceled() {
    }
}

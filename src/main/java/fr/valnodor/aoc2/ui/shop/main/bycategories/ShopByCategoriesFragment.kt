/*
 * Shows shop categories as a two-column grid that fills in as three view-model streams deliver
 * data. onCreateView builds the adapter over a mutable list held by this fragment, then subscribes
 * to main categories, inspiration categories and a banner. Each callback edits that list in place
 * and refreshes the whole adapter. The banner goes to index 0, main categories go after it if it
 * has already arrived, and inspiration categories follow a label string appended at the end.
 * Vertical scroll deltas are forwarded to the hosting activity.
 */
package fr.valnodor.aoc2.ui.shop.main.bycategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.categories.local.LocalBanner
import fr.valnodor.aoc2.data.categories.local.LocalCategory
import fr.valnodor.aoc2.ui.ViewPagerControls
import fr.valnodor.aoc2.ui.base.fragment.BaseFragment
import fr.valnodor.aoc2.ui.shop.main.ShopViewPagerScrollListener

import org.koin.android.compat.ViewModelCompat

class ShopByCategoriesFragment : BaseFragment<ShopByCategoriesFragmentViewModelImpl>(), ViewPagerControls {

    private lateinit var shopViewPagerScrollListener: ShopViewPagerScrollListener
    private lateinit var recyclerView: RecyclerView
    private lateinit var categoriesAdapter: CategoriesAdapter
    private lateinit var categoryItems: MutableList<Any?>
    /**
     * Tells the main-category callback whether a banner already occupies index 0.
     */
    private var isCategoryBannerUrlReceived = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, ShopByCategoriesFragmentViewModelImpl::class.java)
        // The hosting activity must implement ShopViewPagerScrollListener or this cast throws.
        shopViewPagerScrollListener = activity as ShopViewPagerScrollListener
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.mainCategories.observe(viewLifecycleOwner, Observer {
            populateMainCategorySection(it)
        })
        viewModel.inspirationCategories.observe(viewLifecycleOwner, Observer {
            populateInspirationCategorySection(it)
        })

        viewModel.categoriesBannerUrl.observe(viewLifecycleOwner, Observer {
            populateCategoryBannerUrl(it)
        })

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shop_by_categories, container, false)
        recyclerView = view.findViewById(R.id.rv_recyclerView)!!
        // init must run before setObservers, because the callbacks write to categoryItems and
        // categoriesAdapter.
        init()
        setObservers()
        return view
    }

    override fun onFocusChanged(focused: Boolean) {
    }

    private fun init() {
        // The adapter keeps this same list instance, so later add calls change what it displays.
        categoryItems = mutableListOf()
        isCategoryBannerUrlReceived = false
        // The view model acts as the click listener, so it must implement OnCategoryClickListener.
        categoriesAdapter = CategoriesAdapter(categoryItems, viewModel as OnCategoryClickListener)
        categoriesAdapter.setHasStableIds(true)

        val gridLayoutManager = GridLayoutManager(context, NB_COLUMNS)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Categories take one of the two columns, and titles and banners take both. For
            // [banner, cat, cat], row 1 holds the banner and row 2 the two categories.
            override fun getSpanSize(position: Int): Int {
                val viewType = categoriesAdapter.getItemViewType(position)
                if (viewType == CategoriesAdapter.VIEW_TYPE_CATEGORY) return 1
                return if (viewType == CategoriesAdapter.VIEW_TYPE_TITLE || viewType == CategoriesAdapter.VIEW_TYPE_BANNER) 2 else 1
            }
        }

        val spacing = resources.getDimensionPixelSize(R.dimen.grid_item_spacing)
        recyclerView.addItemDecoration(GridSpacingCategoryItemDecoration(NB_COLUMNS, spacing))
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(10)
        recyclerView.adapter = categoriesAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Only the vertical delta is forwarded; dx is not used.
                shopViewPagerScrollListener.onRecyclerViewScroll(dy)
            }
        })
    }

    private fun populateMainCategorySection(mainCategories: List<LocalCategory>) {

        // Main categories are inserted from index 1 when a banner is at 0, else from 0, pushing
        // later entries down. With a banner present, three categories land at indices 1 to 3.
        val bannerOffset = if (isCategoryBannerUrlReceived) 1 else 0
        for (i in mainCategories.indices) {
            categoryItems.add(i + bannerOffset, mainCategories[i])

        }
        categoriesAdapter.notifyDataSetChanged()
    }

    private fun populateInspirationCategorySection(inspirationCategories: List<LocalCategory>) {
        categoryItems.add(requireContext().resources.getString(R.string.shop_brands_inspiration_label))
        // The label is appended first, and items start at the new size so they follow it. With
        // four entries already listed, the label lands at 4 and the categories from 5 on.
        val bannerOffset = categoryItems.size
        for (i in inspirationCategories.indices) {
            categoryItems.add(i + bannerOffset, inspirationCategories[i])
        }
        categoriesAdapter.notifyDataSetChanged()
    }

    private fun populateCategoryBannerUrl(categoryBanner: LocalBanner) {
        // The banner is inserted at index 0 whatever is already listed, shifting every other entry
        // by one.
        categoryItems.add(0, categoryBanner)
        isCategoryBannerUrlReceived = true;
        categoriesAdapter.notifyDataSetChanged()
    }


    companion object {
        private val TAG = ShopByCategoriesFragment::class.java.simpleName
        private const val NB_COLUMNS = 2

        @JvmStatic
        fun newInstance(): ShopByCategoriesFragment {
            return ShopByCategoriesFragment()
        }
    }

}

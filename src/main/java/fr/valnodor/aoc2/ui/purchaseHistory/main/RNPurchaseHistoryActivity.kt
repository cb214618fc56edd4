/*
 * Hosts the purchase history screen: it inflates the layout through data binding, gets its view
 * model from Koin, binds that view model to its coordinator and puts a two-page pager under a tab
 * strip. Both tab fragments receive the same params the activity was opened with.
 * viewReady(params) is called last, after the pager, the observers and the toolbar title are set.
 */
package fr.valnodor.aoc2.ui.purchaseHistory.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.RnActivityPurchaseHistoryBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.ui.purchaseHistory.instoreorder.InstoreOrdersFragment
import fr.valnodor.aoc2.ui.purchaseHistory.onlineorder.RNOnlineOrdersFragment
import org.koin.android.compat.ViewModelCompat

/** The purchase history: the online orders and in-store purchases tabs, each a React Native screen. */
class RNPurchaseHistoryActivity : BaseWithToolbarActivity<RNPurchaseHistoryActivityViewModelImpl>() {

    private lateinit var binding: RnActivityPurchaseHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RnActivityPurchaseHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // viewModel is a base-class property. It must be assigned before bindCoordinator and the
        // binding use it.
        viewModel = ViewModelCompat.getViewModel(this, RNPurchaseHistoryActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        binding.viewModel = viewModel
        // Lets the layout's LiveData bindings update while this activity is started and stop when
        // it is not.
        binding.lifecycleOwner = this
        // Only the tab shown is resumed, so the bridge hands the JS calls to that tab.
        binding.purshaseHistoryPager.adapter = TabsAdapter(supportFragmentManager)
        // setupWithViewPager creates one tab per page and reads each tab's label from
        // getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.purshaseHistoryPager)
        setObservers()
        setToolbarTitleKey(R.string.purchase_history_title)
        viewReady(params)
    }

    private inner class TabsAdapter(fragmentManager: FragmentManager) :
            FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * These are the tab labels, and their count is the page count. A new tab needs a title
         * here and a branch in getItem.
         */
        private val titles = intArrayOf(R.string.purchase_history_online_tab, R.string.purchase_history_instore_tab)

        /**
         * Position 0 gives the online orders tab. Any other position, here only 1, gives the
         * in-store tab.
         */
        override fun getItem(position: Int): Fragment =
                if (position == 0) RNOnlineOrdersFragment.newInstance(params) else InstoreOrdersFragment.newInstance(params)

        override fun getPageTitle(position: Int): CharSequence = getString(titles[position])

        override fun getCount() = titles.size
    }
}

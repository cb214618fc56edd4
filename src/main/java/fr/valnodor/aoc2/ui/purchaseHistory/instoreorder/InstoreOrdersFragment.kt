package fr.valnodor.aoc2.ui.purchaseHistory.instoreorder

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import fr.valnodor.aoc2.ui.base.fragment.RNBaseFragment
import org.koin.android.compat.ViewModelCompat

/** The purchase history's in-store purchases tab, a React Native screen. */
class InstoreOrdersFragment : RNBaseFragment<InstoreOrdersFragmentViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentViewModel = ViewModelCompat.getViewModel(this, InstoreOrdersFragmentViewModelImpl::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel.onViewReady(arguments?.getString(PARAMS))
    }

    companion object {
        private const val PARAMS = "params"

        /** The tab, with the params that the purchase history was opened with. */
        fun newInstance(params: String?) = InstoreOrdersFragment().apply { arguments = bundleOf(PARAMS to params) }
    }
}

package fr.valnodor.aoc2.ui.wishlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import org.koin.java.KoinJavaComponent

/**
 * What a screen's bindCoordinator gives its view model (its lifecycle and the basket), for a view
 * model taken from Koin without its data-bound screen.
 */
object ScreenViewModels {

    fun <VM : BaseActivityViewModelImpl<*>> bound(viewModel: VM): VM {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        BaseActivityViewModelImpl::class.java.getDeclaredField("lifeCycleOwner").apply { isAccessible = true }.set(viewModel, owner)
        viewModel.basketViewModel = KoinJavaComponent.get<BasketViewModelImpl>(BasketViewModelImpl::class.java)
        return viewModel
    }
}

/*
 * Base activity that hides the support action bar once the parent onCreate has run.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.os.Bundle

import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log

abstract class BaseFullScreenActivity<VM: BaseActivityViewModelImpl<out BaseCoordinatorImpl>>
    : BaseActivity<VM>() {

    private val TAG = BaseFullScreenActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Aoc2Log.d(TAG, "In onCreate")
        // supportActionBar is null when the theme has no action bar, so the safe call skips
        // hiding.
        val actionBar = supportActionBar
        actionBar?.hide()
    }
}

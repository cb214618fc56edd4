/*
 * Activity base that adds a bottom button on top of the toolbar base. It wires the button's clicks
 * to the view model, and it updates the button text from the view model's bottomButtonText string
 * resource.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.os.Bundle
import android.widget.Button

import androidx.annotation.StringRes

import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log

open class BaseBottomButtonActivity<VM : BaseBottomButtonActivityViewModelImpl<out AppCoordinatorImpl>> : BaseWithToolbarActivity<VM>() {

    protected var bottomBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Aoc2Log.d(TAG, "In onCreate")
    }

    override fun setObservers() {
        super.setObservers()
        // Subclasses must assign bottomBtn before setObservers runs, or no click listener is
        // attached.
        bottomBtn?.setOnClickListener {
            onBottomButtonClicked()
        }
        viewModel?.bottomButtonText?.observe(this, { res ->
            Aoc2Log.d(TAG, "String changed")
            // res is a string resource id, so resolving it throws if the view model emits an id
            // that does not exist.
            setBottomButtonText(resources.getString(res))
        })
    }

    protected fun setBottomButtonText(text: String?) {
        bottomBtn?.text = text
    }

    protected fun setBottomButtonText(@StringRes textRes: Int) {
        bottomBtn?.text = resources.getString(textRes)
    }

    protected fun enableBottomButton(enable: Boolean) {
        bottomBtn?.isEnabled = enable
    }

    /**
     * Open so subclasses can handle the click themselves. By default it delegates to the view
     * model, and does nothing if there is no view model.
     */
    open fun onBottomButtonClicked() {
        viewModel?.onBottomButtonClicked()
    }

    private val TAG = "BaseBottomButtonActivity"
}

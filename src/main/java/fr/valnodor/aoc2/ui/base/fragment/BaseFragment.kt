package fr.valnodor.aoc2.ui.base.fragment

import androidx.fragment.app.Fragment
import fr.valnodor.aoc2.data.FBAEvents

/**
 * Base fragment of the app's screens: its view model and its observers; the activity that hosts
 * it does what the fragment asks through [OnBaseFragmentListener].
 */
abstract class BaseFragment<VM : Any> : Fragment() {

    /** The fragment's view model, which a subclass sets when it is created. */
    protected lateinit var viewModel: VM

    /** Called by subclasses once their view exists, to observe their view model. */
    protected open fun setObservers() {}

    interface OnBaseFragmentListener {
        fun showWaitFromFragment(show: Boolean)

        fun showKeyboardFromFragment(show: Boolean)

        fun showToastFromFragment(string: String?)

        fun broadCastDeepLinkFromFragment(deepLinkToBroadCast: String?)

        fun sendFBAEventsFromFragment(fbaEvents: FBAEvents?)
    }
}

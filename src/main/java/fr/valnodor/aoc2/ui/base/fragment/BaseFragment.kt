package fr.valnodor.aoc2.ui.base.fragment

import androidx.fragment.app.Fragment
import fr.valnodor.aoc2.data.FBAEvents

/**
 * Base fragment of the app's screens; the activity that hosts it does what the fragment asks
 * through [OnBaseFragmentListener].
 */
abstract class BaseFragment<VM> : Fragment() {

    interface OnBaseFragmentListener {
        fun showWaitFromFragment(show: Boolean)

        fun showKeyboardFromFragment(show: Boolean)

        fun showToastFromFragment(string: String?)

        fun broadCastDeepLinkFromFragment(deepLinkToBroadCast: String?)

        fun sendFBAEventsFromFragment(fbaEvents: FBAEvents?)
    }
}

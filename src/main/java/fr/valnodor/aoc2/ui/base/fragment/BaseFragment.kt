package fr.valnodor.aoc2.ui.base.fragment

import androidx.fragment.app.Fragment
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import org.koin.java.KoinJavaComponent

/**
 * Base fragment of the app's screens; the activity that hosts it does what the fragment asks
 * through [OnBaseFragmentListener].
 */
abstract class BaseFragment<VM : Any> : Fragment() {

    /** Set by the subclass in onCreate, from Koin. */
    protected lateinit var viewModel: VM

    /** The user, shared by the app's screens. */
    protected val userViewModel: UserViewModelImpl by lazy {
        KoinJavaComponent.get<UserViewModelImpl>(UserViewModelImpl::class.java)
    }

    /**
     * The base observers: the view model's wait indicator and deep links go to the host activity.
     * A subclass calls it (through super) once its view exists. The view model observes with this
     * fragment, as BaseActivity's view model does with its activity.
     */
    protected open fun setObservers() {
        (viewModel as? BaseFragmentViewModelImpl)?.run {
            lifeCycleOwner = this@BaseFragment
            showWait.observe(viewLifecycleOwner) { (activity as? OnBaseFragmentListener)?.showWaitFromFragment(it) }
            deepLinkToBroadCast.observe(viewLifecycleOwner) {
                (activity as? OnBaseFragmentListener)?.broadCastDeepLinkFromFragment(it)
            }
        }
    }

    /** The host activity's wait indicator. */
    protected open fun showWait(show: Boolean?) {
        (activity as? OnBaseFragmentListener)?.showWaitFromFragment(show == true)
    }

    /** The host activity's soft keyboard. */
    protected open fun showKeyboard(show: Boolean?) {
        (activity as? OnBaseFragmentListener)?.showKeyboardFromFragment(show == true)
    }

    interface OnBaseFragmentListener {
        fun showWaitFromFragment(show: Boolean)

        fun showKeyboardFromFragment(show: Boolean)

        fun showToastFromFragment(string: String?)

        fun broadCastDeepLinkFromFragment(deepLinkToBroadCast: String?)

        fun sendFBAEventsFromFragment(fbaEvents: FBAEvents?)
    }
}

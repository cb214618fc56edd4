/*
 * Hosts a React Native screen inside an Android Fragment. A ReactRootView is built when the
 * fragment attaches and is returned as its view. It is started with the view model's screen name
 * each time the view model's bundle LiveData emits. The shared React instance manager comes from
 * the singleton once the activity exists, and every resume points it at the current activity and
 * records this fragment in the static weak reference. fragmentViewModel must be set before
 * onViewCreated, since setObservers and onPause read it without a check.
 */
package fr.valnodor.aoc2.ui.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView

import fr.valnodor.aoc2.ui.base.activity.ReactNativeInstanceManagerSingleton

import java.lang.ref.WeakReference

open class RNBaseFragment<out VM : RNBaseFragmentViewModelImpl> : Fragment() {

    lateinit var fragmentViewModel: @UnsafeVariance VM
    private var reactInstanceManager: ReactInstanceManager? = null
    lateinit var reactRootView: ReactRootView

    companion object {
        /**
         * Shared by every instance and holds whichever fragment was created or resumed last; the
         * weak reference does not keep that fragment alive.
         */
        var fragmentRef: WeakReference<Fragment>? = null
    }


    private fun updateFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateFragment(this)
    }

    /**
     * Returns the root view built in onAttach, which Android runs before onCreateView, so the
     * lateinit field is already set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ReactRootView {
        super.onCreateView(inflater, container, savedInstanceState)

        return reactRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        reactRootView = ReactRootView(context)
    }

    override fun onDetach() {
        super.onDetach()
        reactRootView.unmountReactApplication()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        reactInstanceManager = ReactNativeInstanceManagerSingleton.getInstance().getReactInstanceManager(activity?.application)
        ReactNativeInstanceManagerSingleton.getInstance().setReactInstanceManagerNewHostActivity(activity)
    }

    protected fun setObservers() {
        // A null bundle LiveData means no observer is set and no React app starts; each emission
        // restarts the application with the new bundle.
        fragmentViewModel.bundle?.observe(this.viewLifecycleOwner, Observer { loadRNView(fragmentViewModel.rnScreenName, it) })
    }

    protected fun loadRNView(script: String?, bundle: Bundle?) {
        reactRootView.startReactApplication(reactInstanceManager, script, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The root view is unmounted and then detached from the manager, so that the shared
        // manager no longer refers to it.
        reactRootView.unmountReactApplication()
        reactInstanceManager?.detachRootView(reactRootView)
    }

    override fun onResume() {
        super.onResume()
        updateFragment(this)
        ReactNativeInstanceManagerSingleton.getInstance().setReactInstanceManagerNewHostActivity(activity)
    }

    override fun onPause() {
        super.onPause()
        // The shared host is torn down only when the view model asks for it, so other screens can
        // keep using it across pauses.
        if (fragmentViewModel.doDestroyHost) {
            reactInstanceManager?.onHostDestroy(this.activity)
        }
    }

    protected open fun invokeRnMessage(rnMessage: String?) {

    }

}

package fr.valnodor.aoc2.utils

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue(), postValue() or call().
 *
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * Raised by every setValue/postValue and cleared by the first wrapped observer that sees it,
     * so a value replayed to an observer that re-subscribes (e.g. after rotation) is dropped.
     */
    private val mPending = AtomicBoolean(false)

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                // Reached only when compareAndSet wins, so with several observers just one gets
                // each value.
                observer.onChanged(t)
            }
        })
    }

    /**
     * Bypasses mPending, so this observer also gets a value already held when it registers. It
     * removes itself after its first delivery.
     */
    fun observeOnce(observer: Observer<T>) {
        observeForever(object : Observer<T> {
            override fun onChanged(t: T) {
                observer.onChanged(t)
                removeObserver(this)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue because setValue dispatches at once; raising it afterwards
        // would make observers see false.
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so the flag is raised for a null value too.
        value = null
    }

    override fun postValue(value: T) {
        // The flag is raised now, while delivery comes later on the main thread.
        mPending.set(true)
        super.postValue(value)
    }
}

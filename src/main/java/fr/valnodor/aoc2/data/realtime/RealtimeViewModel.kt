package fr.valnodor.aoc2.data.realtime

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The realtime analytics visit: the visitor id sent with every event, and whether the launch's
 * new-session mark has been sent.
 */
class RealtimeViewModel {

    val realtimeTrackingCook: String = UUID.randomUUID().toString()

    private val appLaunchPending = AtomicBoolean(true)

    /**
     * False for the first event of the launch, which opens the session, true afterwards.
     */
    val isAppLaunchNSConsumed: Boolean
        get() = !appLaunchPending.compareAndSet(true, false)
}

package fr.valnodor.aoc2.ui.base.coordinator

/**
 * A registry entry of a coordinator: the activity that a path opens, how it is started, and the
 * values of its latest push.
 *
 * @param trackingParams the page's tracking JSON, {"pageID": ..., "template": ...}
 * @param forRequestCode the request code to start it for a result with, or -1
 */
class ActivityParams @JvmOverloads constructor(
        val activity: Class<*>,
        var trackingParams: String? = null,
        val forRequestCode: Int = -1,
        val flags: Int = 0,
        private val needsNetwork: Boolean = true
) {
    constructor(activity: Class<*>, forRequestCode: Int) : this(activity, null, forRequestCode)

    @JvmField
    var uid: Int = 0

    var params: String? = null

    fun needsNetwork(): Boolean = needsNetwork
}

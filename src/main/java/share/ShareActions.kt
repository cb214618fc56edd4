package share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where the share receiver hands on the app that the user picked in the share sheet: the work runs
 * in [scope] and the package names go out on [chosenPackages] (the latest one is replayed).
 */
object ShareActions {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val chosenPackages = MutableSharedFlow<String>(replay = 1)
}

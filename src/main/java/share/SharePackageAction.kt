package share

import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the package name of the app chosen in the share sheet on [ShareActions.chosenPackages].
 */
class SharePackageAction(private val packageName: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ShareActions.chosenPackages.emit(packageName)
    }
}

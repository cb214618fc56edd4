/*
 * Creates an RNErrorHandler for Koin from the Android Application held by the scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.utils.RNErrorHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RNErrorHandlerFactory : (Scope, ParametersHolder) -> RNErrorHandler {

    /**
     * Parameters are unused. This throws when Koin was started without an Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RNErrorHandler =
        RNErrorHandler(scope.androidApplication())
}

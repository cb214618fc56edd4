/*
 * Builds an ApplicationWrapper for Koin from the Android Application registered in the container.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.app.ApplicationWrapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationWrapperFactory : (Scope, ParametersHolder) -> ApplicationWrapper {

    /**
     * Parameters are ignored; androidApplication() fails if Koin was started without an Android
     * context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationWrapper {
        return ApplicationWrapper(scope.androidApplication())
    }
}

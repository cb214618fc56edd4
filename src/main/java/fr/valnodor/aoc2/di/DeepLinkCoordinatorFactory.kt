/*
 * Supplies Koin with a DeepLinkCoordinatorImpl that receives the app's Aoc2SharedPreferences as
 * its only dependency.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.deeplink.DeepLinkCoordinatorImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeepLinkCoordinatorFactory : Function2<Scope, ParametersHolder, DeepLinkCoordinatorImpl> {
    override fun invoke(scope: Scope, holderParameter: ParametersHolder): DeepLinkCoordinatorImpl {
        // Fails at resolution if Aoc2SharedPreferences has no definition in the scope.
        return DeepLinkCoordinatorImpl(
            scope.get<Aoc2SharedPreferences>()
        )
    }
}

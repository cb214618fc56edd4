/*
 * Creates the LocalStore from the Android application and a Store, with the Store resolved from
 * the same Koin scope.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.data.stores.remote.Store
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalStoreFactory : Function2<Scope, ParametersHolder, LocalStore> {
    override fun invoke(scope: Scope, holderParameter: ParametersHolder): LocalStore {
        // Needs an Android context registered with Koin and a Store definition, or construction
        // throws.
        return LocalStore(
            scope.androidApplication(),
            scope.get<Store>()
        )
    }
}

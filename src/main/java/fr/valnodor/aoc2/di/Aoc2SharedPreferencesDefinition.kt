/*
 * Koin definition that wraps the Android application Koin was started with in
 * Aoc2SharedPreferences. The parameters holder is ignored.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object Aoc2SharedPreferencesDefinition : Function2<Scope, ParametersHolder, Aoc2SharedPreferences> {
    override fun invoke(scope: Scope, it: ParametersHolder): Aoc2SharedPreferences {
        // androidApplication() fails if Koin was started without an Android context.
        return Aoc2SharedPreferences(scope.androidApplication())
    }
}

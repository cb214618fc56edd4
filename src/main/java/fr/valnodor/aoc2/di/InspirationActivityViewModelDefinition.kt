/*
 * Builds the inspiration screen's view model for Koin. The object is a Function2 of Scope and
 * ParametersHolder, which matches Koin's definition type, so it can be registered in a module
 * directly instead of through an inline lambda.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.ui.inspiration.InspirationCoordinatorImpl
import fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InspirationActivityViewModelDefinition :
    Function2<Scope, ParametersHolder, InspirationActivityViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): InspirationActivityViewModelImpl {
        return InspirationActivityViewModelImpl(
            scope.androidApplication(),
            scope.get<InspirationCoordinatorImpl>()
        )
    }
}

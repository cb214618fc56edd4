/*
 * Hands Koin the TokenUtils object itself, so every resolution returns that one instance whatever
 * the scope or parameters.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.utils.TokenUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenUtilsProvider : (Scope, ParametersHolder) -> TokenUtils {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenUtils {
        return TokenUtils
    }
}

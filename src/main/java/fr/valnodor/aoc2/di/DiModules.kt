package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.network.NetworkStateViewModel
import fr.valnodor.aoc2.data.network.ReAuthenticationInterceptor
import fr.valnodor.aoc2.data.network.authentication.GuestAuthApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.authentication.RefreshApiValnodorServiceCall
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.utils.TokenUtils
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: one definition for each object that the app gets from Koin. Shared
 * state (preferences, market, the re-authentication lock) is single; service calls are built
 * per request.
 */
val diModules: List<Module> = listOf(module {
    single<Aoc2SharedPreferences>(definition = Aoc2SharedPreferencesDefinition)
    single { MarketConfig(get()) }
    single<TokenUtils>(definition = TokenUtilsProvider)
    single<ReAuthenticationInterceptor>(definition = ReAuthenticationInterceptorDefinition)
    factory<RefreshApiValnodorServiceCall>(definition = RefreshApiValnodorServiceCallFactory)
    factory<GuestAuthApiValnodorServiceCall>(definition = GuestAuthApiValnodorServiceCallDefinition)
    single { NetworkStateViewModel(androidApplication()) }
    single<AppCoordinatorImpl> { AppCoordinatorFactory.invoke(this, it) }
})

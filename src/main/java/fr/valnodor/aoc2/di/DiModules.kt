package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.data.Aoc2DatabaseWrapper
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.network.RealtimeServiceCall
import fr.valnodor.aoc2.data.network.ReAuthenticationInterceptor
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.network.authentication.GuestAuthApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.authentication.RefreshApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.basket.BasketServiceCall
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryInStoreServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.data.network.store.StoreServiceCall
import fr.valnodor.aoc2.data.network.wishlist.WishListRepositoryImpl
import fr.valnodor.aoc2.data.network.wishlist.WishListServiceCall
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.realtime.RealtimeRepositoryImpl
import fr.valnodor.aoc2.data.realtime.RealtimeViewModel
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.TokenUtils
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: one definition for each object that the app gets from Koin. Shared
 * state (preferences, market, the re-authentication lock, the database, the user, basket and wish
 * list view models with their repositories, the realtime visit) is single; service calls are built
 * per request.
 */
val diModules: List<Module> = listOf(module {
    single<Aoc2SharedPreferences>(definition = Aoc2SharedPreferencesDefinition)
    single { MarketConfig(get()) }
    single<TokenUtils>(definition = TokenUtilsProvider)
    single<ReAuthenticationInterceptor>(definition = ReAuthenticationInterceptorDefinition)
    factory<RefreshApiValnodorServiceCall>(definition = RefreshApiValnodorServiceCallFactory)
    factory<GuestAuthApiValnodorServiceCall>(definition = GuestAuthApiValnodorServiceCallDefinition)

    single { Aoc2DatabaseWrapper(androidApplication()) }
    single { UserViewModelImpl(get(), get()) }
    single { BasketRepository(get(), get()) }
    // The basket repository tells the view model when the basket changes under it.
    single { BasketViewModelImpl(androidApplication(), get()).also { get<BasketRepository>().setBasketSynchronized(it) } }
    single { WishListRepositoryImpl(get(), get()) }
    single { WishListViewModelImpl(get<WishListRepositoryImpl>()) }
    single { UserDataTrackingRepository(get(), get(), get()) }
    single { RealtimeRepositoryImpl(get()) }
    single { RealtimeViewModel() }
    factory<BasketServiceCall>(definition = BasketServiceCallDefinition)
    factory<WishListServiceCall>(definition = WishListServiceCallFactory)
    factory<ProductDetailsServiceCall>(definition = ProductDetailsServiceCallFactory)
    factory<StoreServiceCall>(definition = StoreServiceCallFactory)
    factory<AccountSettingsServiceCall>(definition = AccountSettingsServiceCallDefinition)
    factory<PurchaseHistoryServiceCall>(definition = PurchaseHistoryServiceCallProvider)
    factory<PurchaseHistoryInStoreServiceCall>(definition = PurchaseHistoryInStoreServiceCallProvider)
    factory { RealtimeServiceCall(get(), get(), null) }
})

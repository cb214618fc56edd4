/*
 * Builds the one Koin module the app loads. It wires network service calls into repositories, and
 * repositories, coordinators and shared view models into each screen's view model. Nothing is
 * created when the list itself is built: Koin runs a definition only when its type is first asked
 * for. The order of the lines below therefore does not decide the order of creation, and a type
 * with no definition fails only when code that needs it first resolves it. Each get() is matched
 * to a definition by the type of the constructor parameter at its position. Definitions given as a
 * named object, or as a call that receives the scope and the parameters (this, it), build the
 * instance there rather than inline.
 */
package fr.valnodor.aoc2.di

import fr.valnodor.aoc2.app.ApplicationWrapper
import fr.valnodor.aoc2.data.Aoc2DatabaseWrapper
import fr.valnodor.aoc2.data.account.AuthenticationServiceCallUser
import fr.valnodor.aoc2.data.account.HubServiceCall
import fr.valnodor.aoc2.data.account.RegisterUserServiceCall
import fr.valnodor.aoc2.data.account.RegisterWithCardRepository
import fr.valnodor.aoc2.data.account.RegisterWithoutCardRepository
import fr.valnodor.aoc2.data.account.resetpassword.ResetPasswordRepository
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository
import fr.valnodor.aoc2.data.banners.BannersRepositoryImpl
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.promocode.PromoCodeRepositoryImpl
import fr.valnodor.aoc2.data.brands.BrandsRepository
import fr.valnodor.aoc2.data.cards.CardsRepositoryImpl
import fr.valnodor.aoc2.data.categories.CategoriesRepository
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointRepositoryImpl
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.customers.CustomerRepositoryImpl
import fr.valnodor.aoc2.data.dqe.DQERepositoryImpl
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.NetworkStateViewModel
import fr.valnodor.aoc2.data.network.ReAuthenticationInterceptor
import fr.valnodor.aoc2.data.network.RealtimeServiceCall
import fr.valnodor.aoc2.data.network.accountsettings.AccountSettingsServiceCall
import fr.valnodor.aoc2.data.network.authentication.AuthRepository
import fr.valnodor.aoc2.data.network.authentication.GuestAuthApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.authentication.RefreshApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.banners.BannersServiceCall
import fr.valnodor.aoc2.data.network.basket.BasketServiceCall
import fr.valnodor.aoc2.data.network.basket.promocode.PromoCodeServiceCall
import fr.valnodor.aoc2.data.network.cards.HomeCardsServiceCall
import fr.valnodor.aoc2.data.network.categories.CategoriesServiceCall
import fr.valnodor.aoc2.data.network.checkout.giftcard.GiftCardsServiceCall
import fr.valnodor.aoc2.data.network.checkout.giftwraps.GiftWrapsServiceCall
import fr.valnodor.aoc2.data.network.checkout.paymentmethods.PaymentMethodsServiceCall
import fr.valnodor.aoc2.data.network.checkout.samples.SamplesServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShipFromStoreServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall
import fr.valnodor.aoc2.data.network.checkout.shippingmethods.ShippingMethodsServiceCall
import fr.valnodor.aoc2.data.network.collectionpoint.CollectionPointServiceCall
import fr.valnodor.aoc2.data.network.collectionpoint.dhl.DhlPointsServiceCall
import fr.valnodor.aoc2.data.network.collectionpoint.ecocea.LockerServicesCall
import fr.valnodor.aoc2.data.network.configuration.ConfigServiceCall
import fr.valnodor.aoc2.data.network.configuration.SettingsConfigServiceCall
import fr.valnodor.aoc2.data.network.customers.CustomersServiceCall
import fr.valnodor.aoc2.data.network.dqe.DQEServiceCall
import fr.valnodor.aoc2.data.network.myOffers.MyOffersServiceCall
import fr.valnodor.aoc2.data.network.order.OrderServiceCall
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall
import fr.valnodor.aoc2.data.network.products.ProductNotifyMeServiceCall
import fr.valnodor.aoc2.data.network.products.ProductReviewsServiceCall
import fr.valnodor.aoc2.data.network.products.ProductSetServiceCall
import fr.valnodor.aoc2.data.network.products.ProductsListServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.OrderTrackingServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryInStoreServiceCall
import fr.valnodor.aoc2.data.network.purchaseHistory.PurchaseHistoryServiceCall
import fr.valnodor.aoc2.data.network.recommendation.RankingServiceCall
import fr.valnodor.aoc2.data.network.recommendation.RecommendationsRecoServiceCall
import fr.valnodor.aoc2.data.network.resetpassword.ResetPasswordServiceCall
import fr.valnodor.aoc2.data.network.store.StoreServiceCall
import fr.valnodor.aoc2.data.network.suggestionsearch.SuggestionSearchServiceCall
import fr.valnodor.aoc2.data.network.wishlist.WishListRepositoryImpl
import fr.valnodor.aoc2.data.network.wishlist.WishListServiceCall
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.order.OrderRepository
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository
import fr.valnodor.aoc2.data.productsdetails.ProductReviewsRepository
import fr.valnodor.aoc2.data.productslist.ProductsListRepository
import fr.valnodor.aoc2.data.purchaseHistory.OrderTrackingRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.data.realtime.RealtimeRepositoryImpl
import fr.valnodor.aoc2.data.realtime.RealtimeViewModel
import fr.valnodor.aoc2.data.recommendation.RecommendationRepository
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.local.LocalStore
import fr.valnodor.aoc2.data.subcategories.SubCategoriesRepository
import fr.valnodor.aoc2.data.suggestionsearch.SearchHistorySingleton
import fr.valnodor.aoc2.data.suggestionsearch.SuggestionSearchRepository
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.RNAccountCoordinatorImpl
import fr.valnodor.aoc2.ui.account.login.RNLoginActivityViewModelImpl
import fr.valnodor.aoc2.ui.account.phonevalidation.RNAccountPhoneValidationViewModelImpl
import fr.valnodor.aoc2.ui.account.register.withoutcard.RNRegisterWithoutCardActivityModelImpl
import fr.valnodor.aoc2.ui.account.register.withtcard.RNRegisterWithCardActivityImpl
import fr.valnodor.aoc2.ui.account.resetpassword.RNResetPasswordActivityModelImpl
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addressform.RNAddressFormActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist.RNAddressesListActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.locationslist.LocationListActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.communicationsettings.RNCommunicationSettingsActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.creditCardsSettings.RNCreditCardsSettingsActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.main.RNAccountSettingsActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.RNProfileSettingsActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.updateEmail.RNProfileUpdateEmailActivityViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.updatePassword.RNProfileUpdatePasswordActivityViewModelImpl
import fr.valnodor.aoc2.ui.addressmap.AddressMapActivityViewModelImpl
import fr.valnodor.aoc2.ui.addressmap.map.AddressMapFragmentViewModelImpl
import fr.valnodor.aoc2.ui.adventCalendar.RNAdventCalendarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.BaseDummyActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl
import fr.valnodor.aoc2.ui.basket.basketofferconditions.BasketOfferConditionsActivityViewModelImpl
import fr.valnodor.aoc2.ui.basket.main.BasketDetailActivityViewModelImpl
import fr.valnodor.aoc2.ui.basket.main.empty.BasketEmptyFragmentViewModelImpl
import fr.valnodor.aoc2.ui.basket.main.filled.BasketFilledFragmentViewModelImpl
import fr.valnodor.aoc2.ui.basket.promocode.BasketPromoCodeActivityViewModelImpl
import fr.valnodor.aoc2.ui.booking.BookingActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.codhelp.RNCodHelpActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.creditcards.RNCheckoutCreditCardFormActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.creditcards.RNCheckoutCreditCardsActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.cvvinfo.RNCvvInfoActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.dsp1payment.Dsp1PaymentActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.fit.RNFitActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.giftcardform.RNGiftCardFormActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.giftcards.GiftCardBarCodeScannerActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.giftcards.RNGiftCardsRepository
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftMessageActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftWrapsActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftWrapsRepository
import fr.valnodor.aoc2.ui.checkout.invoiceaddresses.RNInvoiceAddressesActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.klarna.KlarnaActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.multibanco.RNMultibancoHelpActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.nifhelp.RNNifHelpActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import fr.valnodor.aoc2.ui.checkout.paypal.RNPaypalActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.promocode.RNPromoCodeActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.promocode.RNPromoCodeCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.samples.RNMultipleProductsActivityModelImpl
import fr.valnodor.aoc2.ui.checkout.samples.RNSamplesRepository
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.BusinessServiceShipFromStoreRepository
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesRepositoryImpl
import fr.valnodor.aoc2.ui.checkout.shippingmethods.RNShippingMethodsActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.shippingmethods.RNShippingMethodsRepository
import fr.valnodor.aoc2.ui.checkout.sofort.RNSofortActivityViewModelImpl
import fr.valnodor.aoc2.ui.clickandcollect.ClickAndCollectCoordinatorImpl
import fr.valnodor.aoc2.ui.cookiebanner.CookieBannerActivityViewModelImpl
import fr.valnodor.aoc2.ui.deeplink.DeepLinkActivityViewModelImpl
import fr.valnodor.aoc2.ui.deeplink.DeepLinkCoordinatorImpl
import fr.valnodor.aoc2.ui.deeplink.ExternalDeepLinkActivityViewModelImpl
import fr.valnodor.aoc2.ui.deeplink.ExternalDeepLinkCoordinatorImpl
import fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivityViewModelImpl
import fr.valnodor.aoc2.ui.inspiration.InspirationCoordinatorImpl
import fr.valnodor.aoc2.ui.inspiration.main.InspirationActivityViewModelImpl
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivityViewModelImpl
import fr.valnodor.aoc2.ui.loyaltyPoints.RNLoyaltyPointsActivityViewModelImpl
import fr.valnodor.aoc2.ui.loyaltyprogram.RNLoyaltyProgramCoordinatorImpl
import fr.valnodor.aoc2.ui.loyaltyprogram.main.RNLoyaltyProgramActivityViewModelImpl
import fr.valnodor.aoc2.ui.loyaltyprogram.main.conditions.ConditionsWebViewActivityViewModelImpl
import fr.valnodor.aoc2.ui.loyaltyprogramWebView.RNLoyaltyProgramWebViewActivityViewModelImpl
import fr.valnodor.aoc2.ui.loyaltyprogramgdpr.RNLoyaltyProgramGdprActivityViewModelImpl
import fr.valnodor.aoc2.ui.myoffers.RNMyOffersCoordinatorImpl
import fr.valnodor.aoc2.ui.myoffers.details.RNOfferDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.myoffers.main.RNMyOffersActivityViewModelImpl
import fr.valnodor.aoc2.ui.myoffers.preferedbrand.PreferredBrandActivityViewModelImpl
import fr.valnodor.aoc2.ui.onboarding.OnboardingActivityViewModelImpl
import fr.valnodor.aoc2.ui.onboarding.countryselector.RNCountrySelectorActivityViewModelImpl
import fr.valnodor.aoc2.ui.onboarding.languageselector.RNLanguageSelectorActivityViewModelImpl
import fr.valnodor.aoc2.ui.onboarding.localeselector.RNLocaleSelectorActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.notifyme.RNNotifyMeCoordinatorImpl
import fr.valnodor.aoc2.ui.productdetails.notifyme.RNProductNotifyActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.ProductsListActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.FiltersSingleton
import fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria.FilterBrandCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria.FilterCategoryCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsCoordinatorImpl
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsGroupsActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsRefinementsActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.engraving.RNProductEngravingOptionsActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.writereview.RNProductWriteReviewActivityViewModelImpl
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetRepository
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivityViewModelImpl
import fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.RNPurchaseHistoryCoordinatorImpl
import fr.valnodor.aoc2.ui.purchaseHistory.instoreorder.InstoreOrdersFragmentViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivityViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.onlineorder.RNOnlineOrdersFragmentViewModelImpl
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.recommendation.RecommendationViewModelImpl
import fr.valnodor.aoc2.ui.rnenvironment.RNEnvironmentSelectorActivityViewModelImpl
import fr.valnodor.aoc2.ui.rnenvironment.RNEnvironmentSelectorCoordinator
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl
import fr.valnodor.aoc2.ui.shop.main.ShopActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.bybrands.ShopByBrandsFragmentViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.bycategories.ShopByCategoriesFragmentViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesViewModelImpl
import fr.valnodor.aoc2.ui.shop.main.scanner.BarCodeScannerActivityViewModelImpl
import fr.valnodor.aoc2.ui.splash.SplashActivityViewModelImpl
import fr.valnodor.aoc2.ui.store.StoreCoordinatorImpl
import fr.valnodor.aoc2.ui.store.details.StoreDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.store.main.storemap.StoreMapFragmentViewModelImpl
import fr.valnodor.aoc2.ui.store.servicedetails.ServiceDetailsActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.WishlistCoordinatorImpl
import fr.valnodor.aoc2.ui.wishlist.main.WishlistActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.share.ShareWishlistActivityViewModelImpl
import fr.valnodor.aoc2.utils.RNErrorHandler
import fr.valnodor.aoc2.utils.TokenUtils
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules: one definition for each object that the app gets from Koin. Shared
 * state (preferences, market, the re-authentication lock, the network state, the coordinator, the
 * database, the user, basket and wish list view models with their repositories, the realtime visit)
 * is single; service calls are built per request.
 */
val diModules: List<Module> = listOf(module {
    // Koin registers a definition under the type in the angle brackets, so any get() asking for
    // Aoc2SharedPreferences resolves to this one instance. Asking for any other type, even a
    // related one, does not match it.
    single<Aoc2SharedPreferences>(definition = Aoc2SharedPreferencesDefinition)
    // Built on its first request from whatever definition matches its single constructor
    // parameter. As a single, it keeps that dependency for the rest of the container's life.
    single { MarketConfig(get()) }
    // Named definition objects fill this slot and the three after it. ApplicationWrapper and
    // TokenUtils are singles, so every holder shares the same instance.
    single<ApplicationWrapper>(definition = ApplicationWrapperFactory)
    single<TokenUtils>(definition = TokenUtilsProvider)
    // One instance for the whole container, so any state it keeps between requests is shared by
    // every client that is given it.
    single<ReAuthenticationInterceptor>(definition = ReAuthenticationInterceptorDefinition)
    // Factories: each get() builds a new RefreshApiValnodorServiceCall or
    // GuestAuthApiValnodorServiceCall, so nothing held by one call object carries over to the next
    // request.
    factory<RefreshApiValnodorServiceCall>(definition = RefreshApiValnodorServiceCallFactory)
    factory<GuestAuthApiValnodorServiceCall>(definition = GuestAuthApiValnodorServiceCallDefinition)
    // Declared as single rather than viewModel, so no screen's ViewModelStore owns it. It is built
    // once with the Application, and closing a screen never clears it.
    single { NetworkStateViewModel(androidApplication()) }
    // A single with parameters: the lambda passes the scope and the first caller's parameters to
    // AppCoordinatorFactory. A single is built only once, so parameters given to any later get()
    // never reach it.
    single<AppCoordinatorImpl> { AppCoordinatorFactory.invoke(this, it) }
    // Configuration, offers, purchase history, product details, banner and home card service
    // calls. Each get() makes a fresh object, and a holder keeps only the one it received.
    factory<SettingsConfigServiceCall>(definition = SettingsConfigServiceCallFactory)
    factory<ConfigServiceCall>(definition = ConfigServiceCallFactory)
    factory<MyOffersServiceCall>(definition = MyOffersServiceCallFactory)
    factory<PurchaseHistoryServiceCall>(definition = PurchaseHistoryServiceCallProvider)
    factory<ProductDetailsServiceCall>(definition = ProductDetailsServiceCallFactory)
    factory<BannersServiceCall>(definition = BannersServiceCallFactory)
    factory<HomeCardsServiceCall>(definition = HomeCardsServiceCallDefinition)
    // The settings repository keeps the loaded configurations for every screen, the banners
    // repository the preloaded PLP banners and the cards repository the loaded feed: one of each.
    single { SettingsConfigurationRepository(get(), get()) }
    // A single runs its get() calls once, at first creation. Whatever they resolve is kept from
    // then on, including a dependency whose own definition is a factory, and later factory output
    // never replaces it.
    single { BannersRepositoryImpl(get()) }
    // Takes three dependencies, resolved once because the repository is a single. Every screen
    // that asks for CardsRepositoryImpl reads the same loaded state.
    single { CardsRepositoryImpl(get(), get(), get()) }
    // Unlike the settings repository two lines up, this is a factory. Each get() builds a new
    // SiteConfigurationRepository, so what one instance loads is seen only by its holder.
    factory { SiteConfigurationRepository(get(), get()) }
    // Factory repositories: each holder gets a new one built on fresh service calls, and nothing
    // is shared between two holders.
    factory { MyOffersRepository(get()) }
    factory<PurchaseHistoryRepository>(definition = PurchaseHistoryRepositoryProvider)
    // One database wrapper for the app. It is built with the Application rather than a screen's
    // context, so it holds no Activity.
    single { Aoc2DatabaseWrapper(androidApplication()) }
    // Single, not viewModel: every screen that takes UserViewModelImpl gets the same instance, and
    // it lives as long as the Koin container, not as long as any screen.
    single { UserViewModelImpl(get(), get()) }
    // The repository is a single, and so is the basket view model defined right after it. The view
    // model's definition looks this same instance up with get<BasketRepository>() and registers
    // itself once, on the view model's first resolution. Until something asks for
    // BasketViewModelImpl, the repository has no view model registered.
    single { BasketRepository(get(), get()) }
    // The basket repository tells the view model when the basket changes under it.
    single { BasketViewModelImpl(androidApplication(), get()).also { get<BasketRepository>().setBasketSynchronized(it) } }
    // Both wish list objects are singles. Every screen taking either one shares the same list
    // state.
    single { WishListRepositoryImpl(get(), get()) }
    // get<WishListViewModelImpl>-style explicit typing: get<WishListRepositoryImpl>() asks by the
    // exact type registered on the line above. Koin matches definitions by their declared type, so
    // this lookup lands on that single.
    single { WishListViewModelImpl(get<WishListRepositoryImpl>()) }
    // Tracking repository with three dependencies, kept as one instance so every caller feeds the
    // same object.
    single { UserDataTrackingRepository(get(), get(), get()) }
    // The realtime repository and RealtimeViewModel are singles. RealtimeViewModel takes no
    // dependencies and is one object for every screen that resolves it.
    single { RealtimeRepositoryImpl(get()) }
    single { RealtimeViewModel() }
    // Basket, wish list, store, account settings and in-store purchase history service calls: a
    // new object for each get().
    factory<BasketServiceCall>(definition = BasketServiceCallDefinition)
    factory<WishListServiceCall>(definition = WishListServiceCallFactory)
    factory<StoreServiceCall>(definition = StoreServiceCallFactory)
    // Runs the factory again on every get(), with that call's own parameters. Callers passing
    // different parameters each get a LocalStore built from theirs.
    factory<LocalStore> { LocalStoreFactory.invoke(this, it) }
    factory<AccountSettingsServiceCall>(definition = AccountSettingsServiceCallDefinition)
    factory<PurchaseHistoryInStoreServiceCall>(definition = PurchaseHistoryInStoreServiceCallProvider)
    // The third constructor argument is passed as null here and for DQEServiceCall below.
    // PromoCodeServiceCall is the one call in this module given a MockServiceConfig in that
    // position.
    factory { RealtimeServiceCall(get(), get(), null) }
    // Account, settings, purchase history, offers and loyalty.
    factory<AuthenticationServiceCallUser>(definition = AuthenticationServiceCallUserDefinition)
    factory<RegisterUserServiceCall>(definition = RegisterUserServiceCallDefinition)
    factory<HubServiceCall>(definition = HubServiceCallDefinition)
    factory<ResetPasswordServiceCall>(definition = ResetPasswordServiceCallDefinition)
    factory<RankingServiceCall>(definition = RankingServiceCallFactory)
    // The lambda forwards the scope and the caller's parameters to OrderTrackingServiceCallFactory
    // on each get(), so each caller's parameters reach its own instance.
    factory<OrderTrackingServiceCall> { OrderTrackingServiceCallFactory.invoke(this, it) }
    factory<CustomersServiceCall>(definition = CustomersServiceCallFactory)
    // Built inline with two resolved dependencies and null as the third argument, as
    // RealtimeServiceCall is.
    factory { DQEServiceCall(get(), get(), null) }
    factory<RegisterWithCardRepository>(definition = RegisterWithCardRepositoryDefinition)
    // Same parameter forwarding as the tracking service call: each caller's parameters shape the
    // repository it receives.
    factory<OrderTrackingRepository> { OrderTrackingRepositoryFactory.invoke(this, it) }
    factory { ResetPasswordRepository(get()) }
    factory { RegisterWithoutCardRepository(get(), get(), get()) }
    // Built with the Application plus one resolved dependency. As a factory, each account settings
    // screen that asks gets a separate repository.
    factory { RNAccountSettingsRepository(androidApplication(), get()) }
    factory { DQERepositoryImpl(androidApplication(), get()) }
    factory { T2sRankingRepository(get(), get()) }
    factory { CustomerRepositoryImpl(get()) }
    // AuthRepository is a factory. Two holders never share one, and its two dependencies are fresh
    // per build where their own definitions are factories.
    factory { AuthRepository(get(), get()) }
    // Basket extras, checkout and payment. The order repository keeps a 3-D Secure 1 placement
    // between its start and the bank page's answer: one for the app.
    factory<OrderServiceCall>(definition = OrderServiceCallFactory)
    // Checkout service calls for payment methods, gift cards, gift wraps, samples, ship from
    // store, shipping addresses and shipping methods. Each get() builds a new one.
    factory<PaymentMethodsServiceCall>(definition = PaymentMethodsServiceCallFactory)
    factory<GiftCardsServiceCall>(definition = GiftCardsServiceCallFactory)
    factory<GiftWrapsServiceCall>(definition = GiftWrapsServiceCallFactory)
    factory<SamplesServiceCall>(definition = SamplesServiceCallFactory)
    factory<ShipFromStoreServiceCall>(definition = ShipFromStoreServiceCallDefinition)
    factory<ShippingAddressesServiceCall>(definition = ShippingAddressesServiceCallFactory)
    factory<ShippingMethodsServiceCall>(definition = ShippingMethodsServiceCallFactory)
    // The only service call built with a MockServiceConfig, made from the Application and the key
    // "promo_code". Each get() builds a new config along with the call.
    factory { PromoCodeServiceCall(get(), get(), MockServiceConfig(androidApplication(), "promo_code")) }
    // As a single, OrderRepository resolves its two dependencies once and keeps them. The checkout
    // repositories that follow are factories and get new ones on every build.
    single { OrderRepository(get(), get()) }
    // Each checkout screen that asks for one of these repositories receives its own instance.
    // State loaded by one screen's repository is not visible through another's.
    factory { RNPaymentMethodsRepository(get(), get()) }
    factory { RNShippingAddressesRepositoryImpl(get(), get()) }
    factory { RNShippingMethodsRepository(get(), get()) }
    factory { BusinessServiceShipFromStoreRepository(get(), get()) }
    factory { RNGiftWrapsRepository(get()) }
    factory { RNGiftCardsRepository(get()) }
    factory { RNSamplesRepository(get()) }
    factory { PromoCodeRepositoryImpl(get()) }
    // Screens: each React Native screen's view model has a coordinator of its own.
    factory { RNBaseCoordinatorImpl() }
    // A coordinator with no dependencies, built anew on every get(). Two view models asking for it
    // never share an instance.
    factory { RNEnvironmentSelectorCoordinator() }
    // A viewModel definition gives one instance per ViewModelStoreOwner, built on that owner's
    // first request and kept across configuration changes; its get() calls run only then. The
    // splash view model takes the Application and nine resolved dependencies. Adding a constructor
    // parameter needs a matching get() here, and a parameter type with no definition fails only
    // when the splash screen first builds it.
    viewModel {
        SplashActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The environment selector's view model, given the Application and three resolved
    // dependencies.
    viewModel { RNEnvironmentSelectorActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    // First-run screens and the home.
    viewModel { CookieBannerActivityViewModelImpl(androidApplication(), get()) }
    // Onboarding and the locale, country and language selectors. Each of the three selectors takes
    // the Application and four resolved dependencies, so they build the same way.
    viewModel { OnboardingActivityViewModelImpl(androidApplication(), get(), get()) }
    viewModel { RNLocaleSelectorActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNCountrySelectorActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNLanguageSelectorActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { HomeCardsActivityViewModelImpl(androidApplication(), get(), get(), get<WishListViewModelImpl>()) }
    // Profile, loyalty programme and purchase history.
    factory<RNProfileCoordinatorImpl>(definition = RNProfileCoordinatorDefinition)
    // Coordinator with no constructor dependencies, one new object per get(). The purchase history
    // coordinator on the next line comes from a named definition instead.
    factory { RNLoyaltyProgramCoordinatorImpl() }
    factory<RNPurchaseHistoryCoordinatorImpl>(definition = RNPurchaseHistoryCoordinatorProvider)
    // Loyalty programme screens. Each view model is per owner and gets the Application plus four
    // or five resolved dependencies.
    viewModel { RNLoyaltyProgramActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { ConditionsWebViewActivityViewModelImpl(androidApplication(), get()) }
    viewModel { RNLoyaltyProgramWebViewActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNLoyaltyPointsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    // get<RNProfileCoordinatorImpl>() picks the profile coordinator type for that parameter. Its
    // definition is a factory, so this view model gets its own coordinator, not one held by
    // another screen.
    viewModel { RNLoyaltyProgramGdprActivityViewModelImpl(androidApplication(), get<RNProfileCoordinatorImpl>(), get(), get(), get(), get()) }
    // Order details, online orders and in-store orders view models come from named definitions.
    // They are registered under the type in the angle brackets, so screens must request exactly
    // that type.
    viewModel<RNOrderDetailsActivityViewModelImpl>(definition = RNOrderDetailsActivityViewModelProvider)
    viewModel { RNProfileActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel<RNOnlineOrdersFragmentViewModelImpl>(definition = RNOnlineOrdersFragmentViewModelProvider)
    viewModel<InstoreOrdersFragmentViewModelImpl>(definition = InstoreOrdersFragmentViewModelProvider)
    // Account settings: the menu, personal information, e-mail, password, communication
    // preferences, address book (with its address form, map and city / area lists) and saved cards.
    factory { RNAccountSettingsCoordinatorImpl() }
    // The account settings menu's view model comes from a named definition. The settings screens
    // below are built inline, each taking the Application and four to six resolved dependencies.
    viewModel<RNAccountSettingsActivityViewModelImpl>(definition = RNAccountSettingsActivityViewModelDefinition)
    viewModel { RNProfileSettingsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNProfileUpdateEmailActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNProfileUpdatePasswordActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNCommunicationSettingsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNAddressesListActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    // The address form takes the Application and six resolved dependencies. Its factory-made
    // repositories are new for each form instance.
    viewModel { RNAddressFormActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNCreditCardsSettingsActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    // These two lambdas hand the scope and the request's parameters to their factories. A view
    // model is kept per owner, so parameters matter only on that owner's first request, and later
    // requests return the kept instance.
    viewModel { AddressMapActivityViewModelFactory.invoke(this, it) }
    viewModel { AddressMapFragmentViewModelFactory.invoke(this, it) }
    // City and area list screen, given the Application and one resolved dependency.
    viewModel { LocationListActivityViewModelImpl(androidApplication(), get()) }
    // Offers: the offers list, an offer's details and the preferred brand.
    factory { RNMyOffersCoordinatorImpl() }
    // Offers list, offer details and preferred brand view models, each per owner. Their
    // coordinators and repositories are factory-made and new for each.
    viewModel { RNMyOffersActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNOfferDetailsActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { PreferredBrandActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    // RNErrorHandler is a factory: every holder gets its own handler from the named definition.
    factory<RNErrorHandler>(definition = RNErrorHandlerFactory)
    // Purchase history main screen, from a named definition typed explicitly like the order
    // screens above.
    viewModel<RNPurchaseHistoryActivityViewModelImpl>(definition = RNPurchaseHistoryActivityViewModelProvider)
    // Account: log-in, registration with and without card, phone validation, password reset.
    factory { RNAccountCoordinatorImpl() }
    // Log-in, registration with and without card, and password reset view models come from named
    // definitions, each registered under the type given in the angle brackets.
    viewModel<RNLoginActivityViewModelImpl>(definition = RNLoginActivityViewModelDefinition)
    viewModel<RNRegisterWithCardActivityImpl>(definition = RNRegisterWithCardActivityDefinition)
    viewModel<RNRegisterWithoutCardActivityModelImpl>(definition = RNRegisterWithoutCardActivityModelDefinition)
    viewModel<RNResetPasswordActivityModelImpl>(definition = RNResetPasswordActivityModelDefinition)
    // Phone validation is built inline with the Application and six resolved dependencies.
    viewModel { RNAccountPhoneValidationViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    // Shop and product pages. The categories and brands repositories keep what they loaded (the
    // product lists read the loaded brands), the sub-categories one its lists by category, and
    // the search history is one: one of each. The others hold a screen's state: one per screen.
    factory<CategoriesServiceCall>(definition = CategoriesServiceCallFactory)
    // Search suggestion, product list, product set, notify-me, review and recommendation service
    // calls: each get() builds a new object.
    factory<SuggestionSearchServiceCall>(definition = SuggestionSearchServiceCallFactory)
    factory<ProductsListServiceCall>(definition = ProductsListServiceCallFactory)
    factory<ProductSetServiceCall>(definition = ProductSetServiceCallFactory)
    factory<ProductNotifyMeServiceCall>(definition = ProductNotifyMeServiceCallFactory)
    factory<ProductReviewsServiceCall>(definition = ProductReviewsServiceCallFactory)
    factory<RecommendationsRecoServiceCall>(definition = RecommendationsRecoServiceCallFactory)
    single { CategoriesRepository(get()) }
    single { BrandsRepository(get()) }
    single { SubCategoriesRepository(get()) }
    single { SearchHistorySingleton(get()) }
    // SuggestionSearchRepository is a factory, while the search history beside it is a single.
    // Each holder's suggestion repository is new, but all of them can reach the one history.
    factory { SuggestionSearchRepository(get()) }
    // Product list and product details repositories are factories with two or three resolved
    // dependencies. Each product screen gets its own, holding only that screen's data.
    factory { ProductsListRepository(get(), get()) }
    factory { ProductDetailsRepository(get(), get(), get()) }
    // Product set and reviews repositories come from named definitions and are registered under
    // the types given. RecommendationRepository is built inline with three dependencies.
    factory<ProductSetRepository>(definition = ProductSetRepositoryDefinition)
    factory<ProductReviewsRepository>(definition = ProductReviewsRepositoryDefinition)
    factory { RecommendationRepository(get(), get(), get()) }
    // The shop hub: its tabs, the sub-categories, the scanner and the promotion banner screen.
    viewModel<ShopActivityViewModelImpl>(definition = ShopActivityViewModelDefinition)
    // The shop tab view models are built without the Application, from two resolved dependencies
    // each. Each fragment owner gets its own instance.
    viewModel { ShopByCategoriesFragmentViewModelImpl(get(), get()) }
    viewModel { ShopByBrandsFragmentViewModelImpl(get(), get()) }
    // Sub-categories, bar code scanner and promotion banner view models. Each takes the
    // Application and is kept per owner.
    viewModel { SubCategoriesViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { BarCodeScannerActivityViewModelImpl(androidApplication(), get(), get()) }
    viewModel { PromoBannerDetailsActivityViewModelImpl(androidApplication(), get()) }
    // Wish list and basket screens.
    factory<WishlistCoordinatorImpl>(definition = WishlistCoordinatorFactory)
    // Wish list and share screens. Whatever wish list singles their parameters resolve to are
    // shared with every other holder.
    viewModel { WishlistActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    viewModel { ShareWishlistActivityViewModelImpl(androidApplication(), get(), get()) }
    factory<BasketCoordinatorImpl>(definition = BasketCoordinatorFactory)
    // RecommendationViewModelImpl is built from one resolved dependency. Each owner that requests
    // it gets its own.
    viewModel { RecommendationViewModelImpl(get()) }
    // The empty basket fragment's view model takes five resolved dependencies and no Application.
    viewModel { BasketEmptyFragmentViewModelImpl(get(), get(), get(), get(), get()) }
    // Eight constructor arguments, all resolved. One asks explicitly for RNProfileCoordinatorImpl,
    // which, as a factory, gives this fragment a coordinator of its own.
    viewModel { BasketFilledFragmentViewModelImpl(get(), get(), get(), get(), get(), get(), get<RNProfileCoordinatorImpl>(), get()) }
    // Basket details, promo code and offer conditions view models, each with the Application and
    // one or two resolved dependencies.
    viewModel { BasketDetailActivityViewModelImpl(androidApplication(), get(), get()) }
    viewModel { BasketPromoCodeActivityViewModelImpl(androidApplication(), get(), get()) }
    viewModel { BasketOfferConditionsActivityViewModelImpl(androidApplication(), get()) }
    // The advent calendar adds its products to the basket.
    viewModel { RNAdventCalendarActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    // Web screens: the in-app browser and inspiration.
    factory<InspirationCoordinatorImpl>(definition = InspirationCoordinatorDefinition)
    // Inspiration's view model comes from a named definition, while the in-app browser's is built
    // inline with the Application and one dependency.
    viewModel<InspirationActivityViewModelImpl>(definition = InspirationActivityViewModelDefinition)
    viewModel { InternalBrowserActivityViewModelImpl(androidApplication(), get()) }
    // Product details screens: a text section, notify me, the reviews and their filters.
    viewModel { BaseDummyActivityViewModelImpl(androidApplication(), get()) }
    // Notify-me and reviews coordinators have no dependencies. Every get() yields a fresh one, so
    // each screen holds its own.
    factory { RNNotifyMeCoordinatorImpl() }
    factory { RNProductReviewsCoordinatorImpl() }
    // Product details takes the Application and nine resolved dependencies. Its product
    // repositories are factories, so each open product page has separate instances.
    viewModel { ProductDetailsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Product set, write review and engraving options view models. Each is per owner, with the
    // Application and four to six resolved dependencies.
    viewModel { ProductSetActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNProductWriteReviewActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNProductEngravingOptionsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    // Notify-me and the three review screens each take the Application and six resolved
    // dependencies.
    viewModel { RNProductNotifyActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNProductReviewsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNProductReviewsGroupsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNProductReviewsRefinementsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    // Product lists' filters: the list on screen and its filter screens share its filters: one.
    single { FiltersSingleton() }
    // The list and filter view models are per screen while FiltersSingleton is a single. Closing a
    // filter screen clears only that screen's view model; the filter object stays in the
    // container.
    viewModel { ProductsListActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { FilterActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    viewModel { FilterSimpleCriteriaActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    viewModel { FilterPriceCriteriaActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    viewModel { FilterCategoryCriteriaActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    viewModel { FilterBrandCriteriaActivityViewModelImpl(androidApplication(), get(), get(), get()) }
    // Stores. The repository keeps the stores found, the searched position and the services for
    // the store locator's tabs and the store screens: one.
    single { StoresRepository(androidApplication(), get(), get()) }
    // The store coordinator is a factory with no dependencies, a new one for every holder.
    factory { StoreCoordinatorImpl() }
    // No type argument is given here, so Koin registers the view model under the type the named
    // definition returns. The same holds for the store list fragment on the next line.
    viewModel(definition = StoreActivityViewModelDefinition)
    viewModel(definition = StoreListFragmentViewModelProvider)
    // The store map fragment's view model is built from one resolved dependency, without the
    // Application.
    viewModel { StoreMapFragmentViewModelImpl(get()) }
    // Calls ClickAndCollectCoordinatorFactory through its invoke operator with the scope and the
    // caller's parameters, a new coordinator each time.
    factory<ClickAndCollectCoordinatorImpl> { ClickAndCollectCoordinatorFactory(this, it) }
    // Click and collect list, map and activity view models come from named definitions and are
    // registered under the types those definitions return.
    viewModel(definition = ClickAndCollectListFragmentViewModelProvider)
    viewModel(definition = ClickAndCollectMapFragmentViewModelProvider)
    viewModel(definition = ClickAndCollectActivityViewModelProvider)
    // Collection points: the pickup, locker and DHL services, and the points' state shared by the
    // collection point screen and its tabs: one.
    factory<CollectionPointServiceCall> { CollectionPointServiceCallFactory(this, it) }
    // DHL points and locker service calls get the scope and the caller's parameters on every
    // get(), as the collection point service call does.
    factory<DhlPointsServiceCall> { DhlPointsServiceCallFactory(this, it) }
    factory<LockerServicesCall> { LockerServicesCallFactory(this, it) }
    // The repository is a factory, rebuilt with the current parameters on each request. The
    // collection point view model on the next line is a single, so only the parameters passed on
    // its first request ever reach its factory.
    factory<CollectionPointRepositoryImpl> { CollectionPointRepositoryFactory(this, it) }
    single<CollectionPointViewModelImpl> { CollectionPointViewModelFactory(this, it) }
    // The collection point screen and its two tabs are per owner. Their lambdas forward the scope
    // and parameters, which matter only on each owner's first request.
    viewModel { CollectionPointActivityViewModelFactory(this, it) }
    viewModel { CollectionPointListFragmentViewModelFactory(this, it) }
    viewModel { CollectionPointMapFragmentViewModelFactory(this, it) }
    // Service details screen, given the Application and two resolved dependencies.
    viewModel { ServiceDetailsActivityViewModelImpl(androidApplication(), get(), get()) }
    // Store services fragment from a named definition, with its type taken from the definition's
    // return type; store details is built inline.
    viewModel(definition = StoreServicesFragmentViewModelProvider)
    viewModel { StoreDetailsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    // Checkout: the steps screen and the payment help screens.
    factory<RNCheckoutCoordinatorImpl>(definition = RNCheckoutCoordinatorFactory)
    // ShopCoordinatorImpl is a factory with no dependencies, declared here among the checkout
    // entries. Each get() returns a new coordinator.
    factory { ShopCoordinatorImpl() }
    // The main checkout view model takes the Application and twelve resolved dependencies. A
    // constructor change needs the same change in these get() calls, and a missing definition
    // shows up only when checkout first opens.
    viewModel { RNMainCheckoutActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Cash-on-delivery help and CVV info view models come from named definitions, registered under
    // the types in the angle brackets.
    viewModel<RNCodHelpActivityViewModelImpl>(definition = RNCodHelpActivityViewModelDefinition)
    viewModel<RNCvvInfoActivityViewModelImpl>(definition = RNCvvInfoActivityViewModelDefinition)
    viewModel { RNNifHelpActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNMultibancoHelpActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    // The promo code coordinator is a factory with no dependencies, so the promo code screen gets
    // its own.
    factory { RNPromoCodeCoordinatorImpl() }
    // Shipping addresses and shipping methods view models, with seven and eight resolved
    // dependencies. Their factory-made repositories are new per screen.
    viewModel { RNShippingAddressesActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNShippingMethodsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNPromoCodeActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    // PayPal, Fit, card form, payment methods and saved cards screens. Each is kept per owner with
    // the Application and four or five resolved dependencies.
    viewModel { RNPaypalActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNFitActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNCheckoutCreditCardFormActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNPaymentMethodsActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNCheckoutCreditCardsActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    // Gift card form, invoice addresses and samples view models, each built inline with the
    // Application and five or six resolved dependencies.
    viewModel { RNGiftCardFormActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    viewModel { RNInvoiceAddressesActivityViewModelImpl(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { RNMultipleProductsActivityModelImpl(androidApplication(), get(), get(), get(), get(), get(), get()) }
    // The gift card scanner, 3-D Secure 1 payment and Klarna screens each take the Application and
    // a single resolved dependency.
    viewModel { GiftCardBarCodeScannerActivityViewModelImpl(androidApplication(), get()) }
    viewModel { Dsp1PaymentActivityViewModelImpl(androidApplication(), get()) }
    viewModel { KlarnaActivityViewModelImpl(androidApplication(), get()) }
    // Sofort, gift wrap and gift message view models, each with the Application and four resolved
    // dependencies.
    viewModel { RNSofortActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNGiftWrapsActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    viewModel { RNGiftMessageActivityViewModelImpl(androidApplication(), get(), get(), get(), get()) }
    // Booking screen, given the Application and one resolved dependency.
    viewModel { BookingActivityViewModelImpl(androidApplication(), get()) }
    // Deep links: the external link trampoline and the link router.
    factory { DeepLinkCoordinatorFactory.invoke(this, it) }
    // The external deep link coordinator has no dependencies. The router's coordinator above comes
    // from DeepLinkCoordinatorFactory and is registered under the type that call returns.
    factory { ExternalDeepLinkCoordinatorImpl() }
    // The router's view model gets the Application and two resolved dependencies, one per owner.
    viewModel { DeepLinkActivityViewModelImpl(androidApplication(), get(), get()) }
    // The external link view model gets the Application and one dependency. As with every view
    // model here, it is built on its owner's first request and kept until that owner is cleared.
    viewModel { ExternalDeepLinkActivityViewModelImpl(androidApplication(), get()) }
})

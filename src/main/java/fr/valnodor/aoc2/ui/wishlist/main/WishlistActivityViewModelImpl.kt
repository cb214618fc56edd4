/*
 * Drives the wishlist screen: when the view is ready it either loads the first wishlist page or,
 * for a logged-out user, shows the connection prompt and waits for a user change before loading.
 * Pages from the repository's wishlists stream and from getPaginatedWishlist both go through one
 * handler, which maps items to LocalProductMainDetails and posts them, with the total, to LiveData
 * the screen observes. Item callbacks forward to the coordinator, the basket view model or the
 * repository. Removal results come back through the toggle callbacks, which update itemToDelete,
 * the count and the shared wishlist view model. Rx subscriptions live in one CompositeDisposable
 * that is cleared in onCleared.
 */
package fr.valnodor.aoc2.ui.wishlist.main

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import fr.valnodor.aoc2.app.ValnodorApp
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.network.wishlist.WishListOperation
import fr.valnodor.aoc2.data.network.wishlist.WishListRepositoryImpl
import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.data.wishlist.remote.WishListPaginationResponse
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.WishlistCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.ShareUtils
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsUserInfoUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import org.koin.java.KoinJavaComponent

/**
 * Implements ToggleWishListCallBacks so it can pass itself to wishListRepositoryImpl.remove and
 * receive the add, remove and error results.
 */
class WishlistActivityViewModelImpl constructor(
    application: Application?, wishlistCoordinatorImpl: WishlistCoordinatorImpl?,
    private val wishListRepositoryImpl: WishListRepositoryImpl,
    userViewModelImpl: UserViewModelImpl
) : BaseBottomNavigationActivityViewModelImpl<WishlistCoordinatorImpl>(application, wishlistCoordinatorImpl), WishlistActivityViewModel,WishListRepositoryImpl.ToggleWishListCallBacks, WishlistItemListener {
    /**
     * Set only when the screen opens logged out. onUserChanged reads it to run initView once after
     * login, then clears it so later user emissions do not subscribe again.
     */
    private var requestLogin = false
    private val disposables = CompositeDisposable()
    var productToShare: MutableLiveData<ShareUtils.ProductToShare> = MutableLiveData()
    private var basketMediatorLiveData = MediatorLiveData<LocalBasket>()
    private var basketViewModelMediatorLiveData = MediatorLiveData<LocalBasket>()
    val wishlistItems = MutableLiveData<List<LocalProductMainDetails>>()
    /**
     * Carries the variantId of each removed item so the screen can drop that row.
     */
    val itemToDelete = MutableLiveData<String>()
    var wishlistOptionButtons = MutableLiveData<LocalProductMainDetails>()
    private val userMediator = MediatorLiveData<Boolean>()
    /**
     * Holds the server total, decremented locally on each successful removal.
     */
    var totalWishlistItems = MutableLiveData<Int>()
    private val _wishlistConnectionDisplayState = MutableLiveData<WishlistConnectionState>()
    val wishlistConnectionDisplayState: LiveData<WishlistConnectionState> = _wishlistConnectionDisplayState
    init {
        userViewModelImpl?.let {
            userViewModel=it
        }
        // Resolved eagerly through Koin's value, so every toggle callback below can read
        // wishListCount and notify it.
        wishListViewModel = KoinJavaComponent.inject<WishListViewModelImpl>(WishListViewModelImpl::class.java).value
    }
    override fun onViewReady(context: Context?, dataJson: String?) {
        // Empty observer keeps the mediator active so user changes reach onUserChanged
        userMediator.observe(lifeCycleOwner, Observer {})
        // The user source is added before requestLogin can be set below. So if the mediator
        // delivers an existing user straight away, onUserChanged sees requestLogin false and does
        // not call initView a second time.
        userViewModel?.let { user ->
            user.observableUser?.let { liveDataUser ->
                userMediator.addSource(liveDataUser) { user ->
                        onUserChanged(user)
                }
            }
        }
        weakContext = WeakReference(context)
        // A logged-in user loads at once. Otherwise loading waits for onUserChanged.
        if(aoc2SharedPreferences.isUserLoggedIn()){
            initView()
        }else{
            requestLogin = true
            _wishlistConnectionDisplayState.postValue(WishlistConnectionState.Show)
        }
    }
    /**
     * Observers are set first, then the wait overlay is shown. handleWishlistPaginationResponse
     * hides the overlay on both success and error, so every subscription path must end there.
     */
    private fun initView(){
        setObservers()
        showWaitBlack(true)
        trackFbaTreeStructureInfo(AccountScreenData(TreeStructure.MyAccount, null, "my wishlist", "my wishlist"))
        disposables.add(wishListRepositoryImpl.wishlists.subscribe({ wishlistPaginationResponse ->
            handleWishlistPaginationResponse(wishlistPaginationResponse.data, wishlistPaginationResponse.total)
        }, { t ->
            Aoc2Log.e(TAG, "onError getWishlists : " + t?.stackTrace)
            // On failure an empty list and a total of 0 are posted, so the screen leaves the
            // loading state and shows an empty wishlist.
            handleWishlistPaginationResponse(emptyList(), NO_ITEMS)
        }))
    }

    override fun onAddedToWishList(wishListItem: WishListItemToUpdate) {
        Aoc2Log.d(TAG, "onAddedToWishList")
        // The count is read at call time and reported with success true together with the added
        // item.
        wishListViewModel.notifyLastWishListVariantIdChanged(WishListVariantChangeData(WishListOperation.ADD, wishListViewModel.wishListCount, true, wishListItem))
    }

    override fun onRemovedFromWishList(deletedWishListItem: WishListItemToUpdate) {
        Aoc2Log.d(TAG, "onRemovedFromWishList")
        deletedWishListItem.variantId?.let { itemToDelete.postValue(it) }
        // Uses setValue, so this callback must arrive on the main thread. With a total of 5 this
        // becomes 4; a null total stays null.
        totalWishlistItems.value = totalWishlistItems.value?.minus(1)
        wishListViewModel.notifyLastWishListVariantIdChanged(WishListVariantChangeData(WishListOperation.REMOVE, wishListViewModel.wishListCount, true, deletedWishListItem))
    }

    override fun onErrorToggling(e: Throwable, wishListItemToUpdate: WishListItemToUpdate, operation: WishListOperation) {
        Aoc2Log.d(TAG, "onErrorToggling")
        // Reports the attempted operation with success false, so listeners can tell a failed
        // toggle from a completed one.
        wishListViewModel.notifyLastWishListVariantIdChanged(WishListVariantChangeData(operation, wishListViewModel.wishListCount, false, wishListItemToUpdate))
    }

    override fun onAnyToggleWishList() {
        Aoc2Log.d(TAG, "onAnyToggleWishList")
        // Recomputes the analytics wishlist type from the shared view model after any toggle, and
        // clears the overlay that onDeleteClicked shows.
        aoc2SharedPreferences.setUserWishlistType(AnalyticsUserInfoUtils.getUserWishListType(wishListViewModel))
        showWaitBlack(false)
    }

    fun getPaginatedWishlist(start: String) {
        // start is passed through as given, with a page size of "10". Each page posts only its own
        // items to wishlistItems; the handler does not append them to earlier pages.
        disposables.add(wishListRepositoryImpl.paginateWishlist(start, PAGE_COUNT)
                .subscribeOn(Schedulers.io()).subscribe({ wishlistPaginationResponse ->
                    handleWishlistPaginationResponse(wishlistPaginationResponse.data, wishlistPaginationResponse.total)
                }, { t ->
                    Aoc2Log.e(TAG, "onError wishlistPagination : " + t.stackTrace)
                    handleWishlistPaginationResponse(emptyList(), NO_ITEMS)
                }))
    }

    private fun handleWishlistPaginationResponse(paginatedWishlistItems: List<WishListPaginationResponse.Data?>?, total: Int?) {
        // A null page becomes an empty list, and a null entry is mapped with a null product.
        val AOC2wishlistItems = paginatedWishlistItems?.map { LocalProductMainDetails(it?.product, aoc2SharedPreferences) } ?: emptyList()
        // A null total leaves the previous total unchanged.
        total?.let { totalWishlistItems.postValue(it) }
        wishlistItems.postValue(AOC2wishlistItems)
        showWaitBlack(false)
    }

    private fun setObservers() {
        // Empty observers keep the basket mediators active
        basketViewModelMediatorLiveData.observeForever { }
        basketMediatorLiveData.observeForever { }
    }

    fun getTotalWishListItems(): Int {
        // Returns 0 until the first page has posted a total.
        return totalWishlistItems.value ?: NO_ITEMS
    }


    /**
     * With wording W and S, name N, share base B and productId 42, the result is
     * "W\nS\nN\nB/p/42.html". Without wording config and name, only the "\nB/p/42.html" part
     * remains.
     */
    private fun getSharingText(wishlistProductItem: LocalProductMainDetails?): String {
        var product = ""
        val wordingConfig = aoc2SharedPreferences.getWordingConfig()
        val localConfig = aoc2SharedPreferences.localConfig
        if (wordingConfig != null) {
            product = wordingConfig.getValue("my-account-welcome") + "\n" + wordingConfig.getValue("share-message")
        }
        if (wishlistProductItem != null && wishlistProductItem.name != null) {
            product = product + "\n" + wishlistProductItem.name
        }

        return product + '\n'.toString() + localConfig.getValue("BASE_URL_SHARE") + '/'.toString() + "p/" + wishlistProductItem?.productId + ".html"
    }

    override fun onSelectItem(wishlistProductItem: LocalProductMainDetails?) {
    }

    override fun onStartShoppingClicked(activity: Activity?) {
        coordinator?.onStartShoppingClicked(this,activity)
    }

    override fun onShareAllClicked(params: String?) {
        coordinator?.gotoShareWishlist(params)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the subscriptions stops late repository results from posting to a cleared view
        // model.
        disposables.clear()
        removeMediatorsSources()
    }

    private fun removeMediatorsSources() {
        basketViewModel?.basket?.let { localBasketLiveData -> basketMediatorLiveData.removeSource(localBasketLiveData) }
        basketViewModel?.basketError?.let { basketViewModelMediatorLiveData.removeSource(it) }
    }

    override fun onMenuClicked(wishlistProductItem: LocalProductMainDetails?) {
       wishlistOptionButtons.postValue(wishlistProductItem)
    }

    override fun onProductClicked(wishlistProductItem: LocalProductMainDetails?) {
        coordinator?.onProductSelected(wishlistProductItem!!.productId,false,"wishlist")
    }

    override fun onDeleteClicked(wishlistProductItem: LocalProductMainDetails?) {
        showWaitBlack(true)
        // Only productId is filled in. The outcome arrives via onRemovedFromWishList or
        // onErrorToggling, and onAnyToggleWishList hides the overlay.
        wishListRepositoryImpl.remove(this, WishListItemToUpdate(null, null, null, wishlistProductItem?.productId))
    }

    override fun onAddToBasketClicked(wishlistProductItem: LocalProductMainDetails?) {
       basketViewModel?.addProductToBasket(wishlistProductItem!!.productId,null,null,"my wishlist")
    }

    override fun onNotifyMeClicked(wishlistProductItem: LocalProductMainDetails?) {
       coordinator?.onNotifyMeButtonClicked(RNNotifyMeData(userViewModel?.userEmail, wishlistProductItem!!.productId,null))
    }
    override fun onShareClick(wishlistProductItem: LocalProductMainDetails?) {
        loadImageToShare(wishlistProductItem)
    }
    override fun onUserChanged(user: User?) {
        super.onUserChanged(user)
        // Runs for every user emission. It acts only on the first one after a login that this
        // screen asked for.
        if(requestLogin && aoc2SharedPreferences.isUserLoggedIn){
            requestLogin= false
            initView()
            // Hides the connection prompt once the wishlist has started loading.
            _wishlistConnectionDisplayState.postValue(WishlistConnectionState.Hide)
        }
    }
    /**
     * An image URL makes Glide load a bitmap with the application context. Both the ready path and
     * the failed path call shareProduct, so sharing goes ahead either way. Without a URL, text is
     * shared at once with no image.
     */
    fun loadImageToShare(wishlistProductItem: LocalProductMainDetails?) {
        if (CollectionUtils.isNotEmpty(wishlistProductItem?.realImageUrl)) {
            Glide.with(ValnodorApp.valnodorApp!!.getApplicationContext())
                .asBitmap()
                .load(wishlistProductItem?.realImageUrl)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onResourceReady(
                        resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        shareProduct(wishlistProductItem, resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        shareProduct(wishlistProductItem, null)
                    }

                    // Nothing holds the bitmap past onResourceReady, so there is nothing to
                    // release here.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })

        } else {
            shareProduct(wishlistProductItem, null)
        }
    }
    fun shareProduct(wishlistProductItem: LocalProductMainDetails?, bitmap: Bitmap?) {
        val productToShare = ShareUtils.ProductToShare(getSharingText(wishlistProductItem), bitmap)
        // postValue allows this to be called from the Glide callback as well as directly.
        productToShare.let { this.productToShare.postValue(it) }
    }
    fun goToSignInScreen(param: String) {
        // The current login state goes to the coordinator, with "wishlist" as the origin, so it
        // can decide whether sign-in is still needed before moving to the next screen.
        val hasUserLoggedIn = aoc2SharedPreferences.isUserLoggedIn()
        coordinator?.requestLoginAndRedirectToNextScreen(hasUserLoggedIn, "wishlist", param)
    }
    fun goToSignUp(param: String) {
        val hasUserLoggedIn = aoc2SharedPreferences.isUserLoggedIn()
        coordinator?.requestSignUpAndRedirectToNextScreen(hasUserLoggedIn, "wishlist", param)
    }
    companion object {
        private const val TAG = "WishlistActivityViewModelImpl"
        private const val NO_ITEMS = 0
        /**
         * Kept as a String because paginateWishlist takes the page size in that form.
         */
        private  const val PAGE_COUNT = "10"
    }
}

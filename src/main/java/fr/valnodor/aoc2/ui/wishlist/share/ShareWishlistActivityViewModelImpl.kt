/*
 * Keeps the state of the wishlist sharing screen. Taps on tiles reach it through the
 * WishlistItemListener callbacks, and onSelectItem forwards the tapped product into selectedItem.
 * The init block fills the inherited userViewModel, wishListViewModel and aoc2SharedPreferences,
 * the last two from Koin, so shareAll depends on init having run first. shareAll joins the
 * wording-config greeting and one name-and-link block per product into a single text, then posts
 * it to productToShare for an observer to send.
 */
package fr.valnodor.aoc2.ui.wishlist.share

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import fr.valnodor.aoc2.data.configuration.local.LocalConfigResponse
import fr.valnodor.aoc2.data.configuration.local.WordingConfigResponse
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModelImpl
import fr.valnodor.aoc2.ui.wishlist.WishlistCoordinatorImpl
import fr.valnodor.aoc2.ui.wishlist.main.WishlistItemListener
import fr.valnodor.aoc2.utils.ShareUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure

import java.lang.ref.WeakReference

import org.koin.java.KoinJavaComponent

class ShareWishlistActivityViewModelImpl(
    application: Application,
    coordinator: WishlistCoordinatorImpl,
    userViewModelImpl: UserViewModelImpl
) : BaseBottomNavigationActivityViewModelImpl<WishlistCoordinatorImpl>(
    application,
    coordinator
), ShareWishlistActivityViewModel, WishlistItemListener {
    /**
     * Holds the most recent tapped product; since postValue is used, several posts before the main
     * thread runs deliver only the last one.
     */
    val selectedItem = MutableLiveData<LocalProductMainDetails>()
    /**
     * Receives the finished share text built by shareAll.
     */
    var productToShare: MutableLiveData<ShareUtils.ProductToShare> = MutableLiveData()

    override fun onSelectItem(wishlistProductItem: LocalProductMainDetails) {
        // postValue lets this callback run off the main thread.
        selectedItem.postValue(wishlistProductItem)
    }

    override fun onAddToBasketClicked(wishlistProductItem: LocalProductMainDetails) {

    }

    override fun onDeleteClicked(wishlistProductItem: LocalProductMainDetails) {

    }

    override fun onMenuClicked(wishlistProductItem: LocalProductMainDetails) {

    }

    override fun onProductClicked(wishlistProductItem: LocalProductMainDetails) {

    }

    override fun onNotifyMeClicked(wishlistProductItem: LocalProductMainDetails) {

    }

    override fun onShareClick(wishlistProductItem: LocalProductMainDetails) {

    }

    init {
        // These inherited fields must be set here, before onViewReady or shareAll read them.
        userViewModel = userViewModelImpl
        wishListViewModel = KoinJavaComponent.inject<WishListViewModelImpl>(WishListViewModelImpl::class.java).value
        aoc2SharedPreferences =  KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value
    }

    override fun onViewReady(context: Context?, dataJson: String?) {
        // A WeakReference lets the activity be collected while this view model still lives.
        weakContext = WeakReference(context)
        // Records the screen under the MyAccount tree with "my wishlist" for both labels.
        trackFbaTreeStructureInfo(
            AccountScreenData(TreeStructure.MyAccount, null, "my wishlist", "my wishlist")
        )
    }

    fun shareAll(selectedProducts: ArrayList<LocalProductMainDetails>) {
        val wordingConfig: WordingConfigResponse? = aoc2SharedPreferences.wordingConfig
        val localConfig: LocalConfigResponse = aoc2SharedPreferences.localConfig
        // Starts empty, so with no wording config the result begins straight with a newline and
        // the first product.
        var text = ""
        wordingConfig?.let {
            val welcomeText : String? = wordingConfig.getValue("my-account-welcome")
            val shareMsg : String? = wordingConfig.getValue("share-message")
            // A missing key prints as "null" through the template; for example, "Hi" and "Look"
            // give "Hi\nLook".
            text = "$welcomeText" + "\n" + "$shareMsg"
        }
        for (product: LocalProductMainDetails in selectedProducts)
        {
            // Read on every pass; a null base makes the link "null/p/…", and base "B" with id "42"
            // gives "B/p/42.html".
            val baseUrl: String? = localConfig.getValue("BASE_URL_SHARE")
            val productLink = "$baseUrl/p/"+ product.productId+".html"
            // Each product appends "\nname\nlink\n", so two products are separated by a blank
            // line.
            text = "$text\n${product.name}\n$productLink\n"
        }
        val itemToShare = ShareUtils.ProductToShare(text,null)
        // postValue hands the text to productToShare's observers.
        productToShare.postValue(itemToShare)
    }
}

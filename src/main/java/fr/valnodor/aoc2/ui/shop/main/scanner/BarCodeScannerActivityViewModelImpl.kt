package fr.valnodor.aoc2.ui.shop.main.scanner

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl

/**
 * View model of the product scanner. A scanned code names a product: while it is looked up, later
 * scans are ignored; a product found (green border) opens its page; an unknown code (red border)
 * shows a message for a while (timer, in ms), then the screen scans again.
 */
class BarCodeScannerActivityViewModelImpl(
    application: Application,
    coordinator: ShopCoordinatorImpl,
    private val productDetailsRepository: ProductDetailsRepository
) : BaseWithToolbarActivityViewModelImpl<ShopCoordinatorImpl>(application, coordinator),
    BarcodeCallback, ProductDetailsRepository.FullProductCallback {

    companion object {
        const val NOT_FOUND_MESSAGE_DURATION = 2000
    }

    /** The message under the viewfinder (a string id; 0 for none). */
    val scannerStatusMessage = MutableLiveData<Int>()
    /** Whether the code scanned named a product. */
    val scanSearchResult = MutableLiveData<Boolean>()
    /** How long the result stays shown before scanning again (ms). */
    val timer = MutableLiveData<Int>()

    private var scannedCode: String? = null

    override fun barcodeResult(result: BarcodeResult) {
        val code = result.text
        if (scannedCode != null || code.isNullOrBlank()) return
        scannedCode = code
        scannerStatusMessage.value = R.string.search_scan_product_searching
        productDetailsRepository.loadProduct(this, code, false)
    }

    override fun onReceivedFullProductDetails(localFullProductDetails: LocalFullProductDetails?) {
        scanSearchResult.value = true
        coordinator?.onProductSelected(scannedCode, false, "scan")
    }

    override fun onErrorFullProductDetails(throwable: Throwable?) {
        scanSearchResult.value = false
        scannerStatusMessage.value = R.string.search_scan_product_not_found
        timer.value = NOT_FOUND_MESSAGE_DURATION
    }

    override fun onAnyFullProductDetails() {
    }

    /** The result has been shown long enough: the next code scanned is looked up. */
    fun timerFinished() {
        scannedCode = null
    }

    /** Back from the product page, the screen scans again. */
    override fun onPause() {
        if (true == scanSearchResult.value) scannedCode = null
    }
}

package fr.valnodor.aoc2.ui.checkout.giftcards

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl

/**
 * View model of [GiftCardBarCodeScannerActivity]: each barcode that the scanner decodes is the
 * gift card number, handed to the activity through [scannedBarcode].
 */
class GiftCardBarCodeScannerActivityViewModelImpl(application: Application, coordinator: RNCheckoutCoordinatorImpl) :
    BaseWithToolbarActivityViewModelImpl<RNCheckoutCoordinatorImpl>(application, coordinator), BarcodeCallback {

    val scannedBarcode = MutableLiveData<String>()

    override fun barcodeResult(result: BarcodeResult) {
        scannedBarcode.value = result.text
    }
}

/*
 * Scans a gift card barcode with the zxing embedded scanner view and returns it to the caller. The
 * result is CANCELED from onCreate until the view model, which receives decodes as the scanner
 * callback, publishes a scannedBarcode. The observer then replaces that result with RESULT_OK and
 * the code under giftCardScannerResult, and asks the view model to finish. The camera runs only
 * between onResume and onPause.
 */
package fr.valnodor.aoc2.ui.checkout.giftcards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.ViewfinderView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.utils.ImageViewUtils

import org.koin.android.compat.ViewModelCompat

class GiftCardBarCodeScannerActivity (): BaseWithToolbarActivity<GiftCardBarCodeScannerActivityViewModelImpl>(),
    Runnable {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_custom_scanner)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, GiftCardBarCodeScannerActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setToolbarTitleKey(R.string.search_scan_product)
        toolbarShowEndIcon(false)
        setViewFinderProperties()
        setObservers()
        // Set before any scan, so leaving by back or any other way reports a cancel to the caller.
        setResult(Activity.RESULT_CANCELED)
    }

    override fun setObservers() {
        super.setObservers()

        // Runs for every value scannedBarcode emits while this activity is at least started.
        viewModel.scannedBarcode.observe(this, {
            val resultIntent = Intent()
            resultIntent.putExtra("giftCardScannerResult", it)
            setResult(Activity.RESULT_OK, resultIntent)
            viewModel.finishActivity()
        })
    }

    /*----------zxing library embed barCode scanner------------*/

    override fun onResume() {
        super.onResume()

        // Only QR codes and Code 39 barcodes are decoded; other formats on the card are ignored.
        val formats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        // The intent settings, decoder and callback are applied again on every resume, before
        // resume() starts the camera; the decoder comes after the intent, whose settings would
        // replace it. The viewModel receives each decode result.
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.initializeFromIntent(intent)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.decodeContinuous(viewModel)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.resume()
    }

    override fun onPause() {
        super.onPause()
        // Stops the camera preview started in onResume, so the camera is not held while the
        // activity is in the background.
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.pause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the key first, and only a key it does not consume falls through to
        // the activity's default handling.
        return findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun run() {
        findViewById<TextView>(R.id.zxing_status_view)!!.text = resources.getString(R.string.search_scan_product_instruction)
        val imageView : ImageView = findViewById(R.id.scanner_border)!!
        ImageViewUtils.setImageDrawableResource(imageView,this,R.drawable.transparent_scanner_background)
    }

    /**
     * Called once from onCreate: it tints the area around the viewfinder and hides the scanning
     * laser line.
     */
    private fun setViewFinderProperties(){
        findViewById<ViewfinderView>(R.id.zxing_viewfinder_view)!!.setMaskColor(
            ContextCompat.getColor(
                this,
                R.color.scanner_view_finder_background
            )
        )
        findViewById<ViewfinderView>(R.id.zxing_viewfinder_view)!!.setLaserVisibility(false)
    }
}

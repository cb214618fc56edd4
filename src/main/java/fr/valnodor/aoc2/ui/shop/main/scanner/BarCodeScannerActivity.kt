/*
 * Hosts a continuous scanner for QR and Code 39 barcodes and mirrors its view model's state on
 * screen. onCreate sets the layout, obtains the view model through Koin, sets up the toolbar and
 * the viewfinder (mask colour, laser hidden), then registers the observers. The view model
 * receives the decode results. Its LiveData drive the status text, a green or red border, and a
 * timer. A non-zero timer value schedules run, which resets the text and border and then calls
 * timerFinished. onResume reconfigures and restarts the scanner on every resume, and onPause stops
 * it.
 */
package fr.valnodor.aoc2.ui.shop.main.scanner

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.journeyapps.barcodescanner.ViewfinderView

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.utils.ImageViewUtils

import org.koin.android.compat.ViewModelCompat

class BarCodeScannerActivity : BaseWithToolbarActivity<BarCodeScannerActivityViewModelImpl>(), DecoratedBarcodeView.TorchListener,
    Runnable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_custom_scanner)
        // The view model must be assigned before bindCoordinator and setObservers, because both
        // read it.
        viewModel = ViewModelCompat.getViewModel(this, BarCodeScannerActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setToolbarTitleKey(R.string.search_scan_product)
        toolbarShowEndIcon(false)
        changeMaskColor()
        changeLaserVisibility(false)
        setObservers()
    }

    override fun setObservers() {
        super.setObservers()

        viewModel.scannerStatusMessage.observe(this as LifecycleOwner, Observer {
            // A null or 0 value means no message, since getString needs a real resource id.
            if (it != null && it!=0) {
                findViewById<TextView>(R.id.zxing_status_view)!!.text = getString(it)
            }
        })

        // true shows the green border and false the red one. Both are cleared later by run.
        viewModel.scanSearchResult.observe(this) {
            if(it){
                ImageViewUtils.setImageDrawableResource(findViewById<ImageView>(R.id.scanner_border)!!, this, R.drawable.green_scanner_background)
            }else{
                ImageViewUtils.setImageDrawableResource(findViewById<ImageView>(R.id.scanner_border)!!, this, R.drawable.red_scanner_background)
            }
        }

        // A time of 0 is ignored. A value such as 2000 posts run to fire 2000 ms later.
        viewModel.timer.observe(this) { time ->
            if(time != 0){
                startTimer(time)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.setTorchListener(this)
        // Only these two formats are decoded. Other barcode types are not reported.
        val formats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.initializeFromIntent(intent)
        // The view model is passed as the decode callback and receives every decoded result while
        // the scanner runs.
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.decodeContinuous(viewModel)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.resume()
    }

    override fun onPause() {
        super.onPause()
        // The camera is paused before the view model is told to pause.
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.pause()
        viewModel.onPause()

    }

    override fun onTorchOn() {

    }

    override fun onTorchOff() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view handles the key first. The activity's default handling runs only when
        // the scanner does not consume it.
        return findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner)!!.onKeyDown(keyCode, event) || super.onKeyDown(
            keyCode,
            event
        )
    }

    private fun changeMaskColor() {
        findViewById<ViewfinderView>(R.id.zxing_viewfinder_view)!!.setMaskColor(ContextCompat.getColor(this, R.color.scanner_view_finder_background))
    }

    private fun changeLaserVisibility(visible: Boolean) {
        findViewById<ViewfinderView>(R.id.zxing_viewfinder_view)!!.setLaserVisibility(visible)
    }


    private fun startTimer(duration: Int){
        // The Handler uses the calling thread's looper, which is the main thread here because an
        // observer calls it. Each non-zero timer value posts its own delayed run.
        val handler = Handler()
        handler.postDelayed(this, duration.toLong())

    }

    /**
     * Restores the idle instruction text and a transparent border, then reports to the view model
     * that the timer has ended.
     */
    override fun run(){
        findViewById<TextView>(R.id.zxing_status_view)!!.text = this.resources.getString(R.string.search_scan_product_instruction)

        ImageViewUtils.setImageDrawableResource(findViewById<ImageView>(R.id.scanner_border)!!,
            this,
            R.drawable.transparent_scanner_background)
        viewModel.timerFinished()
    }

}

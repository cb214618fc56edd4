/*
 * Shows the wishlist products received as JSON in `params` and lets the user pick which ones to
 * share, individually or all at once. Selection state lives in `selectedProducts`; the view
 * model's `selectedItem` LiveData toggles one product, and the header checkbox selects or clears
 * all of them. Each change re-syncs the checkbox, its label and the count text. The share button
 * hands the selection to the view model, which answers through `productToShare`. Below Android 13,
 * sharing waits until write-storage permission is granted.
 */
package fr.valnodor.aoc2.ui.wishlist.share

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.capgemini.permissionmanager.PermissionManager
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.databinding.ActivityShareWishlistBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivity
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.ui.wishlist.main.WishlistItemListener
import fr.valnodor.aoc2.utils.ShareUtils
import fr.valnodor.aoc2.utils.StringData
import java.util.HashMap
import org.koin.android.compat.ViewModelCompat

class ShareWishlistActivity : BaseBottomNavigationActivity<ShareWishlistActivityViewModelImpl>(),
  PermissionManager.OnPermissionListener, PermissionManager.OnGoToSettingsListener, CustomDialog.OnCustomDialogListener, View.OnClickListener {
  private lateinit var activityShareWishlistBinding: ActivityShareWishlistBinding
  private var adapter: RecyclerView.Adapter<ShareWishlistAdapter.ProductViewHolder>? = null
  private var layoutManager: RecyclerView.LayoutManager? = null
  /**
   * Parsed from `params`. It is the full set that select-all copies and that the selection size is
   * compared with.
   */
  private var productsList: ArrayList<LocalProductMainDetails> = ArrayList()
  private var selectedProducts: ArrayList<LocalProductMainDetails> = ArrayList()
  /**
   * Set by the `productToShare` observer before any share or permission request, and read again
   * when the permission result arrives.
   */
  private lateinit var lastProductToShare: ShareUtils.ProductToShare


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = ViewModelCompat.getViewModel(this, ShareWishlistActivityViewModelImpl::class.java)
    activityShareWishlistBinding = ActivityShareWishlistBinding.inflate(layoutInflater)
    setContentView(activityShareWishlistBinding.root)
    bindCoordinator(viewModel)
    params?.let {
      // A `TypeToken` keeps the generic list type for Gson, which it could not recover from a
      // plain class literal.
      productsList = Gson().fromJson(it, object : TypeToken<ArrayList<LocalProductMainDetails?>?>() {}.type)
    }

    setObservers()

    setToolbarTitleKey(R.string.header_pages_wishlist_title)

    layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.rv_share_wishlist)!!.layoutManager = layoutManager
    // The same view model is passed as the row listener, so row taps arrive back here through
    // `selectedItem`.
    adapter = ShareWishlistAdapter(productsList, selectedProducts, (viewModel as WishlistItemListener))
    findViewById<RecyclerView>(R.id.rv_share_wishlist)!!.adapter = adapter
    findViewById<RecyclerView>(R.id.rv_share_wishlist)!!.addItemDecoration((DividerItemDecoration(this, (layoutManager as LinearLayoutManager).orientation)))

    viewModel.onViewReady(applicationContext, params)

    findViewById<MaterialButton>(R.id.bt_bottom)!!.text = resources.getString(R.string.share_validate)
    setSelectedCount()
    findViewById<MaterialButton>(R.id.bt_bottom)!!.setOnClickListener(this)
    findViewById<CheckBox>(R.id.checkbox_select)!!.setOnClickListener(this)

  }

  override fun setObservers() {
    super.setObservers()
    // LiveData replays its current value to a new observer. This captures that value so the
    // replayed emission is not shared again. After the first non-null emission, the variable is
    // cleared and every later emission triggers a share.
    var alreadyShared = viewModel.productToShare.value
    viewModel.productToShare.observe(this,
      Observer { productToShare ->
        if (productToShare != null) {
          lastProductToShare = productToShare
          if (productToShare !== alreadyShared) {
            shareProductWithRequestPermission()
          }
          alreadyShared = null
        }
      })
    viewModel.selectedItem.observe(this,
      Observer { selectedProduct ->
        if (selectedProduct != null && !selectedProducts.contains(selectedProduct)) {
          selectedProducts.add(selectedProduct)
          // For example, with 3 products listed, selecting the third brings the size to 3, so the
          // checkbox is ticked and its label switches to deselect-all.
          if (selectedProducts.size == productsList.size) {
            findViewById<CheckBox>(R.id.checkbox_select)!!.isChecked = true
            findViewById<TextView>(R.id.tv_checkbox_label)!!.setText(R.string.share_deselectall)
          } else {
            findViewById<CheckBox>(R.id.checkbox_select)!!.isChecked = false
            findViewById<TextView>(R.id.tv_checkbox_label)!!.setText(R.string.share_selectall)
          }
        } else {
          selectedProducts.remove(selectedProduct)
          findViewById<TextView>(R.id.tv_checkbox_label)!!.setText(R.string.share_selectall)
          findViewById<CheckBox>(R.id.checkbox_select)!!.isChecked = false
        }
        setSelectedCount()
        adapter?.notifyDataSetChanged()
      })
  }

  private fun setSelectedCount() {
    // The `{{count}}` placeholder is filled with the selection size, which is also passed so
    // `StringData` can pick a wording by quantity.
    val replacement: HashMap<String, String> = HashMap()
    replacement["{{count}}"] = selectedProducts.size.toString()
    val stringData = StringData(R.string.product_set_count, replacement, selectedProducts.size)
    findViewById<TextView>(R.id.tv_wishlist_selected)!!.text = stringData.toString(this)
  }

  override fun onClick(v: View) {
    when (v.getId()) {
      sa.valnodor.sephorasa.R.id.bt_bottom -> {
        viewModel.shareAll(selectedProducts)
      }
      sa.valnodor.sephorasa.R.id.checkbox_select -> {
        // Acts as a toggle: when everything is already selected, the selection is cleared, and
        // otherwise it is replaced by a copy of every product.
        if (selectedProducts.size == productsList.size) {
          selectedProducts.clear()
          findViewById<TextView>(R.id.tv_checkbox_label)!!.setText(R.string.share_selectall)
        } else {
          selectedProducts.clear()
          selectedProducts.addAll(productsList)
          findViewById<TextView>(R.id.tv_checkbox_label)!!.setText(R.string.share_deselectall)
        }
        adapter?.notifyDataSetChanged()
        setSelectedCount()
      }
      R.id.toolbar_up_button ->{
        viewModel.onBackPressed();
      }

      else -> super.onClick(v)
    }
  }

  private fun shareProductWithRequestPermission() {
    this.permissionManager?.let { permissionManager ->
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && !isStorageWritePermissionGranted()) {
        permissionManager.askForPermissionsIfNotGranted()
      } else {
        ShareUtils.shareProduct(this, lastProductToShare)
      }
    }
  }

  private fun isStorageWritePermissionGranted(): Boolean {
    return this.permissionManager?.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) ?: false
  }

  override fun onPermissionResult(permissions: Array<String>, grantResults: IntArray) {
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // Shares as soon as the permission is held, then lets the permission manager consume the
    // result. The result goes to the superclass only if the manager does not handle it.
    if (isStorageWritePermissionGranted()) {
      ShareUtils.shareProduct(this, lastProductToShare)
    }
    this.permissionManager?.let { permissionManager ->
      if (!permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      }
    }

  }

  /**
   * Opens a dialog whose title, message and button text come from the permission manager. Its
   * action button leads to app settings through `onCustomDialogActionButtonClicked`.
   */
  override fun showGoToAppSettingsPopIn(activity: Activity, permission: String) {
    val customDialog = CustomDialog(activity)
    customDialog.setOnCustomDialogListener(this)
    this.permissionManager?.let { permissionManager ->
      customDialog.showDialog(
        activity,
        permissionManager.getOpenSettingsDialogTitleString(permission),
        permissionManager.getOpenSettingsDialogMessageString(permission),
        permissionManager.getOpenSettingsDialogButtonString(permission)
      )
    }
  }

  override fun onCustomDialogActionButtonClicked() {
    this.permissionManager?.goToAppSettings()

  }

  override fun onCustomDialogCanceled() {
    // nothing to do
  }

  override fun onPermissionNotGranted() {
    // nothing to do
  }
}

package com.torrarel.paymentsdk.ui.main

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.controllers.CreditCardForm
import com.torrarel.paymentsdk.controllers.CreditCardItem
import com.torrarel.paymentsdk.controllers.ErrorAlert
import com.torrarel.paymentsdk.controllers.IdealController
import com.torrarel.paymentsdk.controllers.PayMethodItemController
import com.torrarel.paymentsdk.databinding.NorbrsdkCreditCardFormBinding
import com.torrarel.paymentsdk.databinding.NorbrsdkCreditCardItemBinding
import com.torrarel.paymentsdk.databinding.NorbrsdkIdealItemBinding
import com.torrarel.paymentsdk.databinding.NorbrsdkMainFragmentBinding
import com.torrarel.paymentsdk.databinding.PaymethodItemBinding
import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.SDKOperationResult
import com.torrarel.paymentsdk.models.SDKResponse
import com.torrarel.paymentsdk.models.responses.AvailablePayMethod
import com.torrarel.paymentsdk.models.responses.AvailablePayMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The payment SDK's sheet: lists the available payment methods (a new card's form, saved cards, iDEAL
 * with its bank choice, other redirect methods); the one tapped is the method paid with. Pay opens the
 * loading sheet, whose data goes to the app, which creates the order from it and hands it back
 * (confirmOrder): the sheet reads the order's payment on the platform, showing the customer's page
 * first when it needs one, and reports it once (paid, or a failure), closing. Closing the sheet
 * before the data went to the app reports onDismiss. Rebuilt by the system (rotation, restored process),
 * the sheet has none of its data: it closes at once, reporting nothing.
 */
class SDKMainFragment() : BottomSheetDialogFragment(), OnWebView {

    private lateinit var availablePayMethods: AvailablePayMethods
    private lateinit var configurations: SDKConfigurations
    private lateinit var callback: TorrarelStartPaymentCallback

    constructor(availablePayMethods: AvailablePayMethods, configurations: SDKConfigurations, callback: TorrarelStartPaymentCallback) : this() {
        this.availablePayMethods = availablePayMethods
        this.configurations = configurations
        this.callback = callback
    }

    private var _binding: NorbrsdkMainFragmentBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModelSDK: SDKMainViewModel
    private var loadingFragment: SDKLoadingFragment? = null
    /** Set once the app has been told the sheet's outcome, so that it is told only once. */
    private var reported = false
    /** Each row's selection: called with true for the tapped row, false for the others. */
    private val rows = mutableListOf<Pair<AvailablePayMethod, (Boolean) -> Unit>>()
    private val main = Handler(Looper.getMainLooper())
    /** The data that went to the app, the order it created and what to do once it is paid. */
    private var requested: SDKResponse? = null
    private var orderId: String? = null
    private var onPaid: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::callback.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NorbrsdkMainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelSDK = ViewModelProvider(this)[SDKMainViewModel::class.java]
        viewModelSDK.currentAmount = configurations.total
        viewModelSDK.currentCurrency = configurations.currency

        val inflater = LayoutInflater.from(requireContext())
        val errorAlert = ErrorAlert(binding.mainFragmentErrors)
        availablePayMethods.pay_methods.orEmpty().forEach { method ->
            val list = binding.mainFragmentPayMethods
            when {
                method.component_type == "add_credit_card" -> {
                    val item = NorbrsdkCreditCardFormBinding.inflate(inflater, list, true)
                    val form = CreditCardForm(item, errorAlert)
                    form.init(viewModelSDK, binding)
                    form.visibility = false
                    addRow(item.root, method) { form.visibility = it }
                }
                method.component_type == "card" -> {
                    val item = NorbrsdkCreditCardItemBinding.inflate(inflater, list, true)
                    val card = CreditCardItem.newInstance(item, method.name, errorAlert)
                    card.init(viewModelSDK, binding)
                    card.visibility = false
                    addRow(item.root, method) { card.visibility = it }
                }
                method.name.equals("ideal", ignoreCase = true) -> {
                    val item = NorbrsdkIdealItemBinding.inflate(inflater, list, true)
                    val ideal = IdealController(item)
                    addRow(item.root, method) { selected ->
                        ideal.visibility = !selected
                        if (selected) {
                            viewModelSDK.isValid.value = false
                            viewModelSDK.availableBanksList.value = method.banks
                            SDKChoiceBankDialog.newInstance().apply { init(viewModelSDK) }
                                .show(childFragmentManager, "BANK_CHOICE")
                        }
                    }
                }
                else -> {
                    val item = PaymethodItemBinding.inflate(inflater, list, true)
                    val payMethod = PayMethodItemController(item)
                    addRow(item.root, method) { selected ->
                        payMethod.visibility = !selected
                        if (selected) viewModelSDK.isValid.value = true
                    }
                }
            }
        }

        viewModelSDK.isValid.observe(viewLifecycleOwner) { binding.mainFragmentBtnPay.isEnabled = it == true }
        // 0: the bank of the redirect payment is chosen; 11: the payment failed.
        viewModelSDK.modalState.observe(viewLifecycleOwner) { state ->
            if (state == 0) viewModelSDK.isValid.value = viewModelSDK.selectedBankLiveData.value != null
            if (state == 11) loadingFragment?.dismissAllowingStateLoss()
        }
        viewModelSDK.sdkExternalLink.observe(viewLifecycleOwner) { result -> fail(result.message) }
        viewModelSDK.order.observe(viewLifecycleOwner) { order ->
            if (order?.redirectUrl != null) {
                loadingFragment?.dismissAllowingStateLoss()
                childFragmentManager.beginTransaction().replace(binding.mainFragmentAuthentication.id,
                    SDKAuthenticationRequiredFragment.newInstance(this, viewModelSDK, configurations)).commit()
            }
        }

        binding.mainFragmentBtnPay.setOnClickListener {
            loadingFragment = SDKLoadingFragment.newInstance(false, viewModelSDK, configurations, loadingResult)
                .also { it.show(childFragmentManager, "LOADING") }
        }
    }

    private fun addRow(row: View, method: AvailablePayMethod, select: (Boolean) -> Unit) {
        rows.add(method to select)
        row.setOnClickListener {
            if (viewModelSDK.actualPaymentMethod.value !== method) {
                viewModelSDK.actualPaymentMethod.value = method
                rows.forEach { (other, unselect) -> if (other !== method) unselect(false) }
                select(true)
            }
        }
    }

    /**
     * The loading sheet answers from a background thread, heard on the main thread: its data goes to
     * the app while the sheet waits, loading, for the order.
     */
    private val loadingResult = object : TorrarelStartPaymentCallback {
        override fun onOperationRequestData(response: SDKResponse) {
            main.post {
                if (!reported && requested == null) {
                    requested = response
                    callback.onOperationRequestData(response)
                }
            }
        }

        override fun onDismiss() {
            main.post { report { callback.onDismiss() } }
        }

        override fun onOperationFail(response: SDKResponse, status: String) {
            main.post { report { callback.onOperationFail(response, status) } }
        }
    }

    private fun report(answer: () -> Unit) {
        if (reported) return
        reported = true
        answer()
        loadingFragment?.dismissAllowingStateLoss()
        dismissAllowingStateLoss()
    }

    internal fun confirmOrder(orderId: String, onPaid: () -> Unit) {
        this.orderId = orderId
        this.onPaid = onPaid
        readOrder()
    }

    /** The order's payment on the platform: paid, the customer's page to show (once), or a failure. */
    private fun readOrder() {
        GlobalScope.launch(Dispatchers.IO) {
            val order = runCatching { ApiHelper.retrieveOrder(orderId!!) }.getOrNull()
            main.post {
                when {
                    order?.status == PAID -> report { onPaid?.invoke() }
                    order?.redirectUrl != null && viewModelSDK.order.value == null -> viewModelSDK.order.value = order
                    else -> fail(order?.status ?: "unknown order")
                }
            }
        }
    }

    internal fun close() = report {}

    private fun fail(status: String?) = report {
        callback.onOperationFail(SDKResponse(SDKOperationResult.Error, null, null, null, requested?.cardScheme, null, false), status ?: "")
    }

    /** Leaving the customer's page (3-D Secure, bank): the sheet loads the payment's result. */
    override fun onWebViewClosed() {
        if (reported || orderId == null) return
        loadingFragment = SDKLoadingFragment.newInstance(true, viewModelSDK, configurations, loadingResult)
            .also { it.show(childFragmentManager, "LOADING") }
        readOrder()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (requested == null) report { callback.onDismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "TORRAREL_SDK_MAIN"
        private const val PAID = "paid"

        fun newInstance(
            availablePayMethods: AvailablePayMethods,
            configurations: SDKConfigurations,
            callback: TorrarelStartPaymentCallback
        ) = SDKMainFragment(availablePayMethods, configurations, callback)
    }
}

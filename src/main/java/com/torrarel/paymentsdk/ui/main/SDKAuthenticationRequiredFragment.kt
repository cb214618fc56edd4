/*
 * Shows the authentication step of a payment: it loads a card scheme logo into the layout and then
 * either opens a web view bottom sheet for the order's redirect URL or reports a missing URL
 * through the shared view model. The listener, view model and configurations come in through the
 * secondary constructor, which newInstance calls, and must be set before onViewCreated runs.
 */
package com.torrarel.paymentsdk.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.torrarel.paymentsdk.constants.Endpoints
import com.torrarel.paymentsdk.databinding.NorbrsdkAuthenticationFragmentBinding
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.SDKResult
import com.squareup.picasso.Picasso

class SDKAuthenticationRequiredFragment() : Fragment() {

    private lateinit var listener: OnWebView
    private lateinit var viewModelSDK : SDKMainViewModel
    private lateinit var configurations: SDKConfigurations

    /**
     * Fills the lateinit fields; with only the no-argument constructor they stay unset, and
     * reading them in onViewCreated throws UninitializedPropertyAccessException.
     */
    constructor(listener: OnWebView, viewModelSDK : SDKMainViewModel, configurations: SDKConfigurations) : this() {
        this.listener = listener
        this.viewModelSDK = viewModelSDK
        this.configurations = configurations
    }

    private var _binding: NorbrsdkAuthenticationFragmentBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = NorbrsdkAuthenticationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-blank customer_scheme_name picks that scheme's image; otherwise the image comes
        // from the name of the currently selected payment method.
        if(viewModelSDK.creditCardInfo.customer_scheme_name.isNullOrBlank()) {

            // Fall back to the logo of the selected payment method
            Picasso.get().load(
                viewModelSDK.actualPaymentMethod.value?.name?.let {
                    Endpoints.paymentMethodImage(it)
                }
            ).into(binding.authenticationSchemeLogo)
        }
        else {
            Picasso.get().load(
                Endpoints.paymentMethodImage(
                    viewModelSDK.creditCardInfo.customer_scheme_name
                )
            ).into(binding.authenticationSchemeLogo)
        }


        // The web view modal gets the same listener and view model, so it can report back into the
        // shared state that this fragment reads.
        if (viewModelSDK.order.value?.redirectUrl != null) {
            val webViewBottomSheetDialog = SDKWebViewModal(viewModelSDK.order.value?.redirectUrl!!, listener, viewModelSDK)
            webViewBottomSheetDialog.show(parentFragmentManager, "WEB_VIEW_MODAL")
        } else {
            Log.d("SDKLOG02931", "Error on start activity redirect url ${viewModelSDK.order.value?.redirectUrl ?: null}")
            // Both values are posted, so their observers run on the main thread after this method
            // has returned.
            viewModelSDK.modalState.postValue(11)
            viewModelSDK.sdkExternalLink.postValue(SDKResult("null redirect url"))
        }

    }

    companion object {
        fun newInstance(listener: OnWebView, viewModelSDK : SDKMainViewModel, configurations: SDKConfigurations) =
            SDKAuthenticationRequiredFragment(listener, viewModelSDK, configurations)
    }
}

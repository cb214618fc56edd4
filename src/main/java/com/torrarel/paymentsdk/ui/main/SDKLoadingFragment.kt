/*
 * Shows a loading bottom sheet and, unless it was built in continuous mode, picks a follow-up step
 * from the component type of the payment method held in the shared view model. Redirect-style
 * methods send order data to the caller's callback at once, without a token. Card methods run
 * getResponse in a coroutine: it either checks a saved token or tokenizes the entered card, and
 * then the code sends order data on success, or posts a modal state and sends a failure. Amount,
 * currency, bank and card data are all read from the view model passed in, so it must be filled
 * before the view is created.
 */
package com.torrarel.paymentsdk.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.constants.CardsDictionary
import com.torrarel.paymentsdk.databinding.NorbrsdkLoadingBinding
import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.SDKOperationResult
import com.torrarel.paymentsdk.models.SDKResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SDKLoadingFragment(): BottomSheetDialogFragment() {
    /**
     * When true, onViewCreated only styles the view and starts no request or callback.
     */
    private var continuous = false
    /**
     * The lateinit fields are set only by the secondary constructor, and onViewCreated and the
     * card paths read them, so they must be set before the view is created.
     */
    private lateinit var viewModelSDK: SDKMainViewModel
    private lateinit var configurations: SDKConfigurations
    private lateinit var onResponse :TorrarelStartPaymentCallback

    constructor(continuous:Boolean, viewModelSDK: SDKMainViewModel, configurations: SDKConfigurations, onResponse :TorrarelStartPaymentCallback) : this() {
        this.continuous = continuous
        this.viewModelSDK = viewModelSDK
        this.configurations = configurations
        this.onResponse = onResponse
    }
    private var _binding: NorbrsdkLoadingBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = NorbrsdkLoadingBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //the instance state is not saved
        println()
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One custom typeface is applied to both the title and the subtitle.
        if(viewModelSDK.sdkCustomFont != null){
            binding.loadingFragmentTitle.typeface = viewModelSDK.sdkCustomFont!!.typeface
            binding.loadingFragmentSubtitle.typeface = viewModelSDK.sdkCustomFont!!.typeface
        }
        // Context is null when the fragment is not attached; the loader image is then skipped.
        context?.let {
            Glide.with(it).load(R.drawable.loader).into(binding.loadingLoaderImg)
        }

        if(!continuous){
            // Both "card" and "add_credit_card" lead to onCreditCard. A null method or any other
            // component type matches no branch, so nothing is sent and the loader stays on screen.
            when(viewModelSDK.actualPaymentMethod.value?.component_type){
                //depends the method selecte, by response
                "form_redirect"->{
                   onRedirect()
                }
                "card"->{
                    onCreditCard()
                }
                "no_form_redirect"->{

                   onNoRedirect()
                }
                "add_credit_card"->{
                    onCreditCard()
                }
            }
        }
    }

    /**
     * Sends a response with no token and isRecurring false; cardScheme is the method's name. The
     * selected bank is lowercased, so "ABC" becomes "abc", and it stays null when no bank is
     * selected.
     */
    private fun onNoRedirect(){
        //create the order for payment methods without a form
        //save the data to create the order in backend
        onResponse.onOperationRequestData(
            response = SDKResponse(
                operation = SDKOperationResult.RequestOrderData,
                tokenizedCodeStand =  null,
                amount = viewModelSDK.currentAmount,
                currency = viewModelSDK.currentCurrency,
                cardScheme = viewModelSDK.actualPaymentMethod.value?.name,
                bankId = viewModelSDK.selectedBankLiveData.value?.lowercase(),
                isRecurring = false
            )
        )
    }

    /**
     * Builds the same response as onNoRedirect; only the entry point differs.
     */
    private fun onRedirect(){
        //create the order needs the response data
        onResponse.onOperationRequestData(
                response = SDKResponse(
                    operation =  SDKOperationResult.RequestOrderData,
                    tokenizedCodeStand =  null,
                    amount = viewModelSDK.currentAmount,
                    currency = viewModelSDK.currentCurrency,
                    cardScheme = viewModelSDK.actualPaymentMethod.value?.name,
                    bankId = viewModelSDK.selectedBankLiveData.value?.lowercase(),
                    isRecurring = false
                )
            )


    }
    /**
     * A non-null token on the current method selects the saved-card path; otherwise the entered
     * card data goes through the tokenizing path.
     */
    private fun onCreditCard(){
        //take the data from the view model
        val paymentInfo = viewModelSDK.actualPaymentMethod.value
        val cardInfo = viewModelSDK.creditCardInfo
        if(paymentInfo?.token != null){
            //available credi card logic
            //is saved card go to create order directly available activity succed
            GlobalScope.launch (Dispatchers.IO) {
                val deferred = async{
                    getResponse(cardInfo,paymentInfo)
                }
                val response = deferred.await()
                // The result code is converted with toInt. For example, 900123 falls in the range
                // and takes the success branch, while 100 does not. A null at any step gives null,
                // which is not in the range, so the failure branch runs.
                if(response?.result?.code?.toInt() in 900000..999999){
                    //success return the data
                    onResponse.onOperationRequestData(
                        response = SDKResponse(
                            operation = SDKOperationResult.RequestOrderData,
                            tokenizedCodeStand =  viewModelSDK.actualPaymentMethod.value?.token,
                            amount = viewModelSDK.currentAmount,
                            currency = viewModelSDK.currentCurrency,
                            cardScheme = viewModelSDK.actualPaymentMethod.value?.name,
                            bankId = null,
                            isRecurring = cardInfo.token_type == "recurring"
                        )
                    )

                }else{
                    //error, alert and return the error received by the available token endpoint
                    Log.d("SDKLOG02931", "Error on available card token| Response:${response?.result?.code}")
                    // postValue is used because this runs off the main thread; setValue would
                    // require the main thread.
                    viewModelSDK.modalState.postValue(11)
                    //return error
                    onResponse.onOperationFail(
                        response = SDKResponse(
                            operation = SDKOperationResult.Error,
                            tokenizedCodeStand = null,
                            amount = null,
                            currency = null,
                            cardScheme = viewModelSDK.actualPaymentMethod.value?.name,
                            bankId = null,
                            isRecurring = false
                        )
                    )
                }

            }
        }else{
            //add card: call the token provider
            GlobalScope.launch (Dispatchers.IO) {
                val deferred = async{
                    getResponse(cardInfo)
                }
                val tokenResponse = deferred.await()
                // Any non-null token response counts as success; its token and scheme name are
                // what get reported.
                if (tokenResponse != null){
                    //success the card is tokenized
                    onResponse.onOperationRequestData(
                        response = SDKResponse(
                            operation =  SDKOperationResult.RequestOrderData,
                            tokenizedCodeStand = tokenResponse.token,
                            amount = viewModelSDK.currentAmount,
                            currency = viewModelSDK.currentCurrency,
                            cardScheme = CardsDictionary[tokenResponse.bin_scheme_name.lowercase()],
                            bankId = null,
                            isRecurring = cardInfo.token_type == "recurring"
                        )
                    )

                }else{
                    Log.d("SDKLOG02931", "Error on create card token $tokenResponse")
                    viewModelSDK.modalState.postValue(11)
                    //error
                    onResponse.onOperationFail(
                        response = SDKResponse(
                            operation = SDKOperationResult.Error,
                            tokenizedCodeStand = null,
                            amount = null,
                            currency = null,
                            cardScheme = CardsDictionary[cardInfo.customer_scheme_name.lowercase()],
                            bankId = null,
                            isRecurring = cardInfo.token_type == "recurring"
                        )
                    )
                }

            }
        }

    }


    companion object {
        /**
         * Same as calling the secondary constructor; every argument is required, and the dialog is
         * shown by the caller.
         */
        fun newInstance(
            continuous:Boolean,
            viewModelSDK: SDKMainViewModel,
            configurations:SDKConfigurations,
            onResponse :TorrarelStartPaymentCallback,

            ) = SDKLoadingFragment(continuous,viewModelSDK, configurations, onResponse)

    }
}

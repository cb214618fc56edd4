/*
 * Shows a bottom sheet that lists the view model's available banks and lets the user confirm one
 * for a redirect payment. A local flag follows selectedBankLiveData: a non-null bank enables the
 * confirm button's colour and its action. Confirming posts the Redirect payment type, sets modal
 * state 0 and dismisses. Closing clears the selection and isValid. init must supply the view model
 * before the view is created.
 */
package com.torrarel.paymentsdk.ui.main

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.constants.SDKPaymentType
import com.torrarel.paymentsdk.databinding.NorbrsdkBottomsheetSelectBankBinding
import com.torrarel.paymentsdk.ui.adapters.ViewAvailableBankList

class SDKChoiceBankDialog : BottomSheetDialogFragment() {

    private var _binding: NorbrsdkBottomsheetSelectBankBinding? = null

    private val binding get() = _binding!!

    private lateinit var viewModelSDK: SDKMainViewModel



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = NorbrsdkBottomsheetSelectBankBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Must be called before the dialog's view is created, since onViewCreated reads viewModelSDK
     * at once.
     */
    internal fun init(vm: SDKMainViewModel) {
        viewModelSDK = vm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created anew on each view creation and read only by the confirm button's listener.
        val didUserChoiceBank = MutableLiveData<Boolean>()

        // Sheet takes 85% of the screen height
        requireView().layoutParams.height =
            (Resources.getSystem().displayMetrics.heightPixels * 0.85).toInt()
        requireView().requestLayout()

        // When availableBanksList has no value, the adapter is set to null and the list shows no
        // rows.
        binding.rvBankList.adapter = (viewModelSDK.availableBanksList.value?.let {
            ViewAvailableBankList(
                it,
                viewModelSDK
            )
        })

        binding.rvBankList.layoutManager = LinearLayoutManager(context)

        // Only a non-null emission marks a choice as made; LiveData also replays an already set
        // value when observing starts.
        viewModelSDK.selectedBankLiveData.observe(viewLifecycleOwner) { value ->
            didUserChoiceBank.value = value != null
            // The button colour switches between active and disabled as the selection changes.
            if (value != null) {
                binding.btnConfirmChoice.setBackgroundResource(R.color.torrarel_sdk_color_active)
            } else {
                binding.btnConfirmChoice.setBackgroundResource(R.color.torrarel_sdk_color_disable)
            }
        }

        binding.closeBankChoiceModal.setOnClickListener {
            // The selection is cleared by posting, so it takes effect later, while isValid is set
            // at once.
            didUserChoiceBank.value = false
            viewModelSDK.selectedBankLiveData.postValue(null)
            viewModelSDK.isValid.value = false
            dismiss()
        }

        binding.btnConfirmChoice.setOnClickListener {
            // Taps do nothing until the observer above has seen a chosen bank.
            if(didUserChoiceBank.value == true) {
                // paymentType is posted but modalState is set directly, so modalState observers
                // can run before the new payment type arrives.
                viewModelSDK.paymentType.postValue(SDKPaymentType.Redirect)
                viewModelSDK.modalState.value = 0
                dismiss()
            }
        }

        // When a custom font is present, it is applied to the confirm label and the sheet's title.
        viewModelSDK.sdkCustomFont?.let { it ->
            binding.textConfirmChoice.typeface = it.typeface
            binding.closeBankTitle.typeface = it.typeface
        }

    }


    companion object {
        /**
         * Returns a dialog with no view model; init has to be called before it is shown.
         */
        fun newInstance() =
            SDKChoiceBankDialog()
    }

}

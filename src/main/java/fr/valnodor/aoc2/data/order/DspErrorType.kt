/*
 * Names the DSP error cases, each tied to the string resource id of the message it shows.
 */
package fr.valnodor.aoc2.data.order

import fr.valnodor.aoc2.R

enum class DspErrorType(val value: Int) {
    DSP_ERROR_1(R.string.dsp2_error_case_1),
    DSP_ERROR_2(R.string.dsp2_error_case_2),
    DSP_ERROR_3(R.string.cardinal_continue_error),
    DSP_ERROR_4(R.string.form_recovery_error)

}

/*
 * Shows a modal message dialog with a title, a message, an action button and, optionally, a cancel
 * button, and reports button clicks through a listener. The window shown is a fresh Dialog built
 * on the given activity, not this AlertDialog instance. The cancel text must be set before
 * showDialog because it is read only while the dialog is built. The listener is looked up when a
 * button is clicked, so it can be replaced at any time.
 */
package fr.valnodor.aoc2.ui.custom.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.TextView
import fr.valnodor.aoc2.R

class CustomDialog(context: Context) : AlertDialog(context) {
    /**
     * A null listener means the buttons only dismiss the dialog.
     */
    private var onCustomDialogListener: OnCustomDialogListener? = null
    /**
     * A non-null value makes showDialog use the two-button layout and become the cancel button's
     * label.
     */
    private var cancelMessage: String? = null

    fun setOnCustomDialogListener(onCustomDialogListener: OnCustomDialogListener?) {
        this.onCustomDialogListener = onCustomDialogListener
    }

    fun setCancelableWithMessage(msg: String) {
        cancelMessage = msg
    }

    interface OnCustomDialogListener {
        fun onCustomDialogActionButtonClicked()
        fun onCustomDialogCanceled()
    }

    /**
     * A null title hides the title view instead of leaving it empty. Each button dismisses the
     * dialog before it calls the listener.
     */
    fun showDialog(activity: Activity, title: String?, message: String, actionButton: String) {
        val dialog = Dialog(activity)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close the dialog, so onCustomDialogCanceled is only
        // reached through the cancel or close buttons.
        dialog.setCancelable(false)
        if (cancelMessage != null) dialog.setContentView(R.layout.aoc2_dialog_two_btn) else dialog.setContentView(
            R.layout.aoc2_dialog
        )
        // The !! and the casts require that whichever layout was chosen contains these ids;
        // otherwise a NullPointerException or ClassCastException is thrown.
        val tvDialogTitle = dialog.findViewById<TextView>(R.id.tv_dialog_title)!!
        if (title != null) {
            tvDialogTitle.text = title
        } else {
            tvDialogTitle.visibility = View.GONE
        }
        (dialog.findViewById<View>(R.id.tv_dialog_message) as TextView).text = message
        (dialog.findViewById<View>(R.id.tv_do_action) as TextView).text = actionButton
        dialog.findViewById<View>(R.id.ll_do_action)!!
            .setOnClickListener {
                dialog.dismiss()
                onCustomDialogListener?.onCustomDialogActionButtonClicked()
            }
        // The cancel row is wired only in the two-button layout, which is the one chosen when
        // cancelMessage is set.
        if (cancelMessage != null) {
            (dialog.findViewById<View>(R.id.tv_cancel) as TextView).text = cancelMessage
            dialog.findViewById<View>(sa.valnodor.sephorasa.R.id.ll_cancel)!!
                .setOnClickListener {
                    dialog.dismiss()
                    onCustomDialogListener?.onCustomDialogCanceled()
                }
        }
        // This control is present in both layouts and reports the same cancellation as the cancel
        // row.
        dialog.findViewById<View>(R.id.btn_dialog)!!
            .setOnClickListener {
                dialog.dismiss()
                onCustomDialogListener?.onCustomDialogCanceled()
            }
        dialog.show()
    }
}

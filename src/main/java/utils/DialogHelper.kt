/*
 * Builds and shows simple alert dialogs with a single OK button; showMessage is a cancelable,
 * untitled shortcut to showAlert.
 */
package utils

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.sdk.R

class DialogHelper {

    companion object {
        @JvmStatic
        fun showMessage(activity: AppCompatActivity, msg: String) {
            showAlert(activity, "", msg, true, null)
        }

        @JvmStatic
        fun showAlert(
            context: AppCompatActivity,
            title: String,
            msg: String,
            cancelable: Boolean,
            listener: DialogListener?
        ) {
            val builder = AlertDialog.Builder(context)
            // Title and message are set only when non-empty, so either can be left out.
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            if (!TextUtils.isEmpty(msg)) {
                builder.setMessage(msg)
            }
            builder.setPositiveButton(R.string.label_ok) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // The dialog is dismissed first, then the optional listener is notified.
                if (listener != null) {
                    listener.selected()
                }
            }
            // When false, the back key cannot close the dialog, leaving OK as the way out.
            builder.setCancelable(cancelable)
            builder.show()
        }
    }
}

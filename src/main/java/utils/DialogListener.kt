/*
 * Notified by DialogHelper.showAlert after its OK button dismisses the alert.
 */
package utils

interface DialogListener {
    fun selected()
}

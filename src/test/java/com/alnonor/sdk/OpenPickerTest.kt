/*
 * Robolectric tests of opening the picker through AlnonorSDK: a valid key shows the sheet and
 * calls onLoad once, an empty key shows only an alert, and the alert's OK button dismisses it
 * before its listener runs.
 */
package com.alnonor.sdk

import android.app.AlertDialog
import com.alnonor.sdk.sdk.AlnonorSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import utils.DialogHelper
import utils.DialogListener

@RunWith(RobolectricTestRunner::class)
class OpenPickerTest {
    private val host = PickerHost()

    @After
    fun close() = host.close()

    @Test
    fun buildOpensTheSheetAndCallsOnLoad() {
        val sheet = host.open()
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(1, host.loads)
    }

    @Test
    fun emptyKeyShowsTheAlertAndNoSheet() {
        AlnonorSDK(host.activity).setAccessKey("").setCallback(host).build()
        host.idle()
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(host.activity.getString(R.string.error_invalid_access_key), shadowOf(alert).message)
        assertNull(host.activity.supportFragmentManager.findFragmentByTag("KulfyMediaDialog"))
        assertEquals(0, host.loads)
    }

    @Test
    fun alertOkDismissesThenCallsTheListener() {
        // Stays null if the listener never runs; false means the alert was already dismissed when
        // it ran.
        var shownWhenSelected: Boolean? = null
        // lateinit because the listener reads the alert, which is assigned only after showAlert
        // returns.
        lateinit var alert: AlertDialog
        DialogHelper.showAlert(host.activity, "Title", "Message", false, object : DialogListener {
            override fun selected() {
                shownWhenSelected = alert.isShowing
            }
        })
        alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Title", shadowOf(alert).title)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the dismissal and the listener run on the main looper.
        host.idle()
        assertEquals(false, shownWhenSelected)
    }
}

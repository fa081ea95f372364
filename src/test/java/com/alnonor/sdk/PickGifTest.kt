/*
 * Robolectric tests of picking a GIF from the sheet's first page. A pick downloads the GIF's
 * share_url file and hands it to the host, and a second pick reuses that file. A failed download
 * or a refused permission hands nothing over, and the logo closes the sheet.
 */
package com.alnonor.sdk

import android.Manifest
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.KBoardUtility
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickGifTest {
    private val host = PickerHost()
    private val sheet = host.open()
    private val gifs = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private val downloading = sheet.requireView().findViewById<View>(R.id.downloadingLayout)
    /**
     * te01 is the first GIF of the default page; file is where KBoardUtility stores its download.
     */
    private val shareUrl = host.api.url + "/share/te01.gif"
    private val file = KBoardUtility(host.activity).getFile(shareUrl)

    init {
        // Every test starts with the ten GIFs of the first page shown.
        host.waitFor { gifs.gifIds().size == 10 }
    }

    @After
    fun close() = host.close()

    private fun pickFirstGif() {
        // Granting the permission first skips the permission request, which is tested below.
        shadowOf(host.activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        gifs.getChildAt(0).performClick()
    }

    @Test
    fun pickDownloadsTheGifAndHandsItToTheHost() {
        pickFirstGif()
        // The downloading overlay is already shown when the click returns.
        assertEquals(View.VISIBLE, downloading.visibility)
        host.waitFor { host.downloads.size == 1 }
        // The host receives the file's Uri, then the share_url as downloadURL and the deeplink as
        // shareURL.
        assertEquals(listOf(Uri.fromFile(file), shareUrl, "alnonor://gif/te01"), host.downloads[0])
        assertArrayEquals(File("stubs/gifs/red.gif").readBytes(), file.readBytes())
        assertEquals(View.GONE, downloading.visibility)
    }

    @Test
    fun secondPickHandsTheSameFileOverWithNoNewRequest() {
        pickFirstGif()
        host.waitFor { host.downloads.size == 1 }
        gifs.getChildAt(0).performClick()
        host.waitFor { host.downloads.size == 2 }
        assertEquals(host.downloads[0], host.downloads[1])
        // The second pick finds the file on disk, so the server sees only one /share/ request.
        assertEquals(1, host.api.requests.count { it.startsWith("/share/") })
    }

    @Test
    fun failedDownloadHandsNothingOver() {
        // Stopping the server makes the download fail; no callback runs and no file is left.
        host.api.stop()
        pickFirstGif()
        host.waitFor { downloading.visibility == View.GONE }
        assertTrue(host.downloads.isEmpty())
        assertFalse(file.exists())
    }

    @Test
    fun withoutPermissionTheRequestIsLaunchedAndItsAnswerToasted() {
        gifs.getChildAt(0).performClick()
        host.idle()
        val request = shadowOf(host.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // -1 is PackageManager.PERMISSION_DENIED, which answers the launched request as refused.
        host.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        host.idle()
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast())
        assertTrue(host.downloads.isEmpty())
    }

    @Test
    fun logoClosesTheSheetAndOnExitRuns() {
        sheet.requireView().findViewById<View>(R.id.logoImage).performClick()
        host.idle()
        assertNull(host.activity.supportFragmentManager.findFragmentByTag("KulfyMediaDialog"))
        assertEquals(1, host.exits)
    }
}

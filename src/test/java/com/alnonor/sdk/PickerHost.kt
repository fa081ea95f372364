package com.alnonor.sdk

import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import com.alnonor.sdk.interfaces.AlnonorMediaCallbacks
import com.alnonor.sdk.sdk.AlnonorSDK
import com.alnonor.sdk.ui.adapter.GIFAdapter
import i.GifPickerDialog
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.GifApiStandIn

/**
 * A host activity that opens the picker through AlnonorSDK against the GIF API stand-in, and
 * records what the picker hands back.
 */
class PickerHost : AlnonorMediaCallbacks {
    val api = GifApiStandIn().start()
    val activity: AppCompatActivity
    val downloads = ArrayList<List<Any>>()
    var loads = 0
    var exits = 0

    init {
        System.setProperty(ApiClient.API_PROPERTY, api.url)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    override fun onMediaDownloaded(uri: Uri, downloadURL: String, shareURL: String) {
        downloads.add(listOf(uri, downloadURL, shareURL))
    }

    override fun onExit() {
        exits++
    }

    override fun onLoad() {
        loads++
    }

    fun open(): GifPickerDialog {
        AlnonorSDK(activity).setAccessKey("key").setCallback(this).build()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("KulfyMediaDialog") as GifPickerDialog
    }

    /** Idles the main looper until the condition holds, since the API answers on other threads. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(condition())
    }

    fun idle() = shadowOf(getMainLooper()).idle()

    fun close() = api.stop()
}

/** The texts of the chips a list shows, and the index of the selected one. */
fun RecyclerView.chips(): Pair<List<String>, Int> {
    val texts = (0 until childCount).map { (getChildAt(it) as ViewGroup).getChildAt(0) as TextView }
    return texts.map { it.text.toString() } to texts.indexOfFirst { it.isSelected }
}

/** The ids of the GIFs a GIF list holds, in order. */
fun RecyclerView.gifIds(): List<String> =
    (adapter as GIFAdapter).listData.map { it.deeplink.substringAfterLast('/') }

/** The (start, count) of each insertion the list's adapter reports from now on. */
fun RecyclerView.insertions(): List<Pair<Int, Int>> = ArrayList<Pair<Int, Int>>().also { inserted ->
    adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            inserted.add(positionStart to itemCount)
        }
    })
}

package example

import android.Manifest
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import com.alnonor.sdk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.GifApiStandIn

/**
 * Runs the example host app in Robolectric, the library's host here, against the GIF API
 * stand-in: `mvn -B -q test -Dtest=ExampleHost`. The picker stays open while it loads; then a
 * user's pick of the first GIF and tap on the logo show the host's other callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        val api = GifApiStandIn().start()
        System.setProperty(ApiClient.API_PROPERTY, api.url)
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        runFor(3_000)
        val sheet = activity.supportFragmentManager.findFragmentByTag("KulfyMediaDialog")!!.requireView()
        for (list in listOf(R.id.languageList, R.id.keywordList)) {
            val chips = sheet.findViewById<RecyclerView>(list)
            println("sheet: " + (0 until chips.childCount).joinToString(" ") {
                val chip = chips.getChildAt(it).findViewById<TextView>(R.id.nameText)
                if (chip.isSelected) "[${chip.text}]" else chip.text
            })
        }
        val gifs = sheet.findViewById<RecyclerView>(R.id.recyclerView)
        println("sheet: ${gifs.adapter!!.itemCount} GIFs")
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        gifs.getChildAt(0).performClick()
        runFor(2_000)
        sheet.findViewById<View>(R.id.logoImage).performClick()
        runFor(100)
        api.stop()
    }

    private fun runFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idle()
        }
    }
}

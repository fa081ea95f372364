package example

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.sdk.interfaces.AlnonorMediaCallbacks
import com.alnonor.sdk.sdk.AlnonorSDK

/**
 * An example host app's activity: it opens the GIF picker and prints what the picker hands back.
 */
class ExampleActivity : AppCompatActivity(), AlnonorMediaCallbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlnonorSDK(this).setAccessKey("example-access-key").setCallback(this).build()
    }

    override fun onLoad() {
        println("host: onLoad")
    }

    override fun onMediaDownloaded(uri: Uri, downloadURL: String, shareURL: String) {
        println("host: onMediaDownloaded uri=$uri url=$downloadURL deeplink=$shareURL")
    }

    override fun onExit() {
        println("host: onExit")
    }
}

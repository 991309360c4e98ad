/*
 * Wraps a MiniServer that is set up and started in the constructor. It serves a bundled HTML page
 * at the root path and accepts posts on /postBook, which are saved under the app cache directory
 * and reported through the options callback. stop and getIP delegate to the same instance.
 */
package uts.sdk.modules.nsMiniServer

import android.app.Application
import com.example.miniserver.JsCallback
import com.example.miniserver.MiniServer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.setTimeout
import java.io.File

open class Server {
    open class SavedCallback(private val options: opt) : JsCallback {
        override fun onEnd(result: String, time: String) {
            // Uses setTimeout with zero delay so that onSaved runs later from the UTS timer queue,
            // not inside onEnd itself.
            setTimeout({
                options.onSaved(result, time)
            }, 0)
        }
    }

    private var options: opt
    private val server: MiniServer
    constructor(options: opt) {
        this.options = options
        val application = UTSAndroid.getAppContext()!! as Application
        this.server = MiniServer()
        this.server.get("/", UTSAndroid.getResourcePath("uni_modules/ns-miniServer/static/index.html"))
        this.server.post("/postBook", options.msg, application.cacheDir.absolutePath+File.separator, SavedCallback(options))
        this.server.listen(options.port.toInt())
    }

    open fun stop(): Unit {
        this.server.stop()
    }

    open fun getIP(): String {
        return this.server.getIP()
    }
}

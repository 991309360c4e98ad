/*
 * Runs the whole book flow against real code under Robolectric: it starts the upload server,
 * imports each uploaded .txt file into storage, then reads each book's first chapter aloud. The
 * server reports uploads through onSaved, and that callback only runs when the main looper is
 * idled, so the wait loop must keep pumping it until the upload arrives or the deadline passes.
 * Each import then reads its chapters back from storage under keys built from the saved path.
 * Text-to-speech starts only if at least one import succeeded, and the server is stopped last.
 */
package io.biquge

import android.os.Looper
import android.speech.tts.TextToSpeech
import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.nsMiniServer.ServerByJs
import uts.sdk.modules.nsSavelocaltxt.savelocaltxtByJs
import uts.sdk.modules.nsSavelocaltxt.typetext
import uts.sdk.modules.nsTts.TTSByJs
import uts.sdk.modules.nsTts.UtteranceInitTypeJSONObject
import uts.sdk.modules.nsTts.initTypeJSONObject
import uts.sdk.modules.nsTts.speakParamsJSONObject
import java.io.File
import uts.sdk.modules.nsMiniServer.optJSONObject as ServerOptions
import uts.sdk.modules.nsSavelocaltxt.optJSONObject as SaveOptions

/**
 * The host's start, as the app's pages would do it, under Robolectric, Android's host here:
 * mvn -q test -Dtest=Start [-Dport=4567] [-Dminutes=5]
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        UTSAndroid.setAppContext(RuntimeEnvironment.getApplication())
        // toInt throws on a non-numeric -Dport, so the test fails before any server starts.
        val port = System.getProperty("port", "4567").toInt()
        // This stays null until onSaved fires, and the wait loop below uses that to know when to
        // stop.
        var upload: List<String>? = null
        var time = ""
        val server = ServerByJs(ServerOptions().apply {
            msg = "saved"
            this.port = port
            // args[0] is the list of saved paths as one string, such as "[/cache/42a.txt,
            // /cache/42b.txt]", so stripping the brackets and splitting on ", " recovers the
            // paths; args[1] is the prefix the server put on each file name.
            onSaved = UTSCallback { args ->
                upload = (args[0] as String).removeSurrounding("[", "]").split(", ")
                time = args[1] as String
            }
        })
        // getIPByJs gives "" when there is no wlan site-local address, so the loopback address is
        // shown instead.
        println("Open http://${server.getIPByJs().ifEmpty { "127.0.0.1" }}:$port/ and upload a .txt book")

        val mainLooper = shadowOf(Looper.getMainLooper())
        // The -Dminutes value is converted to milliseconds: the default 5 gives 300000 ms and 0.5
        // gives 30000 ms.
        val deadline = System.currentTimeMillis() + System.getProperty("minutes", "5").toDouble() * 60000
        while (upload == null && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to the main looper, which is how onSaved gets delivered;
            // without this the loop would always run until the deadline.
            mainLooper.idle()
            Thread.sleep(100)
        }
        val firstChapters = LinkedHashMap<String, String>()
        upload?.forEach { path ->
            val name = File(path).name.removePrefix(time)
            // savelocaltxtByJs calls onError and then throws when it cannot read the file, so one
            // failed book does not stop the others.
            try {
                savelocaltxtByJs(SaveOptions().apply {
                    this.path = path
                    this.name = name
                    onSave = UTSCallback {
                        val chapters = getStorageSync("chapter-local-$path") as UTSArray<*>
                        // An unset key reads as "", so the safe cast yields null and the first
                        // chapter falls back to an empty string.
                        val first = (getStorageSync("text-local-${path}0") as? typetext)?.chapterText?.get(0) ?: ""
                        println("Imported $name: ${chapters.size} chapters, starting: ${first.take(80)}")
                        // A LinkedHashMap keeps upload order, so the books are read in that order;
                        // two files with the same name keep only the later text.
                        firstChapters[name] = first
                    }
                    onError = UTSCallback { args -> println("Import of $name failed: ${args[0]}") }
                })
            } catch (e: RuntimeException) {
                // onError has printed the reason
            }
        } ?: println("No upload came in time")

        if (firstChapters.isNotEmpty()) {
            val tts = TTSByJs(initTypeJSONObject().apply { init = UTSCallback { args -> println("TTS bound: ${args[0]}") } })
            // The shadow engine never reports binding by itself, so SUCCESS is delivered by hand
            // before any setting or speak call.
            shadowOf(tts.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
            tts.setSpeechRateByJs(1.2)
            tts.setPitchByJs(1)
            tts.setOnUtteranceProgressListenerByJs(UtteranceInitTypeJSONObject().apply {
                onStart = UTSCallback { args -> println("Reading ${args[0]}") }
                onDone = UTSCallback { args -> println("Read ${args[0]}") }
                onError = UTSCallback { args -> println("Reading ${args[0]} failed") }
            })
            // QUEUE_ADD appends each chapter after the one before it, and the book name used as
            // utteranceId is what the progress callbacks print.
            firstChapters.forEach { (name, text) ->
                tts.speakByJs(speakParamsJSONObject().apply {
                    this.text = text
                    queueMode = TextToSpeech.QUEUE_ADD
                    utteranceId = name
                })
            }
            // Idling delivers the progress callbacks that were posted to the main looper before
            // the engine is stopped and shut down.
            mainLooper.idle()
            tts.stopByJs()
            tts.shutdownByJs()
        }
        server.stopByJs()
    }
}

/*
 * Checks TTSByJs against Robolectric's shadow TextToSpeech. Each test binds a new engine and
 * delivers SUCCESS to its init listener by hand, which is what fires the init callback. The tests
 * cover speaking with the queue mode as given and progress callbacks that arrive only when the
 * main looper is idled and stop once the listener is cleared. They also cover how rate and pitch
 * map onto the engine's parameters, and stop and shutdown being passed through.
 */
package uts.sdk.modules.nsTts

import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TTSTest {
    private val events = ArrayList<String>()
    private lateinit var tts: TTSByJs

    @Before
    fun bind() {
        UTSAndroid.setAppContext(RuntimeEnvironment.getApplication())
        tts = TTSByJs(initTypeJSONObject().apply { init = UTSCallback { args -> events.add("init " + args[0]) } })
        // The shadow keeps the listener without calling it, so init runs only when it is invoked
        // here.
        shadowOf(tts.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    private fun speak(text: String, utteranceId: String) = tts.speakByJs(speakParamsJSONObject().apply {
        this.text = text
        queueMode = TextToSpeech.QUEUE_ADD
        this.utteranceId = utteranceId
    })

    @Test
    fun speaksAndReportsProgressUntilCleared() {
        assertEquals(listOf("init " + TextToSpeech.SUCCESS), events)
        tts.setOnUtteranceProgressListenerByJs(UtteranceInitTypeJSONObject().apply {
            onStart = UTSCallback { args -> events.add("start " + args[0]) }
            onDone = UTSCallback { args -> events.add("done " + args[0]) }
        })
        assertEquals(TextToSpeech.SUCCESS, speak("hello", "u1"))
        assertEquals("hello", shadowOf(tts.tts).lastSpokenText)
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(tts.tts).queueMode)
        // Start and done are posted to the main looper, so they appear only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        // drop(1) skips the init event that was recorded in bind.
        assertEquals(listOf("start u1", "done u1"), events.drop(1))

        tts.clearListenerByJs()
        speak("again", "u2")
        shadowOf(Looper.getMainLooper()).idle()
        // After clearListenerByJs, speaking "u2" adds no start or done events.
        assertEquals(listOf("start u1", "done u1"), events.drop(1))
    }

    @Test
    fun passesSettingsAndControlsToEngine() {
        // This reads the engine's live parameter bundle, so the settings applied below show up in
        // it.
        val params = ReflectionHelpers.getField<Bundle>(tts.tts, "mParams")
        assertEquals(TextToSpeech.SUCCESS, tts.setSpeechRateByJs(1.5))
        // A rate of 1.5 is stored as 150, the value times 100; pitch 0.5 likewise becomes 50.
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE))
        // A rate of 0 is rejected with ERROR.
        assertEquals(TextToSpeech.ERROR, tts.setSpeechRateByJs(0))
        assertEquals(TextToSpeech.SUCCESS, tts.setPitchByJs(0.5))
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH))
        assertEquals(TextToSpeech.getMaxSpeechInputLength(), tts.getMaxSpeechInputLengthByJs())

        tts.stopByJs()
        assertTrue(shadowOf(tts.tts).isStopped)
        tts.shutdownByJs()
        assertTrue(shadowOf(tts.tts).isShutdown)
    }
}

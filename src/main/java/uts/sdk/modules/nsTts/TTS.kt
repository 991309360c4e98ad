/*
 * Wraps the Android TextToSpeech engine behind TTSType, turning the script side's Number arguments
 * into the Int and Float values the engine takes and passing its status codes back as Number. The
 * engine is built in the constructor and reports readiness later through opt.init, so speak and
 * the setters should wait for that callback.
 */
package uts.sdk.modules.nsTts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import io.dcloud.uts.UTSNumber

open class TTS(opt: initType) : TTSType {
    var tts: TextToSpeech;

    init {
        // The listener gets the engine's Int init status (TextToSpeech.SUCCESS or ERROR) and
        // forwards it as a UTSNumber.
        tts = TextToSpeech(app, TextToSpeech.OnInitListener {
            opt.init(UTSNumber.from(it));
        });
    }

    fun test() {
    }

    override fun setOnUtteranceProgressListener(callback: UtteranceInitType): Number {
        return tts.setOnUtteranceProgressListener(Utterance(callback));
    }

    override fun clearListener(): Number {
        // Installs a listener whose three handlers are all null, so progress events still arrive
        // but are dropped.
        return tts.setOnUtteranceProgressListener(Utterance(UtteranceInitType()));
    }

    override fun stop(): Number {
        return tts.stop();
    }

    override fun shutdown() {
        tts.shutdown();
    }

    override fun speak(options: speakParams): Number {
        // The empty Bundle sends no extra speech parameters, and toInt truncates queueMode, so 1.7
        // becomes 1.
        return tts.speak(
            options.text,
            options.queueMode.toInt(),
            Bundle(),
            options.utteranceId
        )
    }

    override fun setSpeechRate(speechRate: Number): Number {
        return tts.setSpeechRate(speechRate.toFloat());
    }

    override fun setPitch(pitch: Number): Number {
        return tts.setPitch(pitch.toFloat());
    }

    override fun getMaxSpeechInputLength(): Number {
        // Static engine limit that does not depend on this instance's engine.
        return TextToSpeech.getMaxSpeechInputLength();
    }
}

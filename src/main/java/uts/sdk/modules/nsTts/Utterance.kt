/*
 * Passes Android utterance progress events to the optional handlers in a UtteranceInitType, and a
 * handler left null makes its event a no-op. Because callback is mutable, assigning a new one
 * redirects the events that follow.
 */
package uts.sdk.modules.nsTts

import android.speech.tts.UtteranceProgressListener

open class Utterance(init: UtteranceInitType) : UtteranceProgressListener() {
    var callback: UtteranceInitType;

    init {
        callback = init;
    }

    override fun onStart(utteranceId: String) {
        callback.onStart?.invoke(utteranceId);
    }

    override fun onDone(utteranceId: String) {
        callback.onDone?.invoke(utteranceId);
    }

    override fun onError(utteranceId: String) {
        callback.onError?.invoke(utteranceId);
    }
}

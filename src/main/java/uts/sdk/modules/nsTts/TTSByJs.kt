/*
 * Adapts TTS for callers that pass JSON-style objects holding UTSCallback fields. Each ByJs method
 * copies its argument into the typed form and calls the matching TTS method, then returns that
 * result unchanged.
 */
package uts.sdk.modules.nsTts

/**
 * The lambda reads opt.init only when the engine reports its status, so init must be set by then.
 */
open class TTSByJs(opt: initTypeJSONObject) : TTS(initType(init = { result: Number -> opt.init(result) })) {
    fun testByJs() {
        test()
    }

    fun setOnUtteranceProgressListenerByJs(callback: UtteranceInitTypeJSONObject):Number {
        // Each wrapper checks its callback for null when the event fires, so a handler missing
        // from the object just skips that event.
        return setOnUtteranceProgressListener(UtteranceInitType(
            onStart = { utteranceId: String -> callback.onStart?.invoke(utteranceId) },
            onDone = { utteranceId: String -> callback.onDone?.invoke(utteranceId) },
            onError = { utteranceId: String -> callback.onError?.invoke(utteranceId) }
        ))
    }

    fun clearListenerByJs():Number {
        return clearListener()
    }

    fun stopByJs():Number {
        return stop()
    }

    fun shutdownByJs() {
        shutdown()
    }

    fun speakByJs(options: speakParamsJSONObject):Number {
        // Reading any unset lateinit field here throws before speak runs.
        return speak(speakParams(text = options.text, queueMode = options.queueMode, utteranceId = options.utteranceId))
    }

    fun setSpeechRateByJs(speechRate: Number):Number {
        return setSpeechRate(speechRate)
    }

    fun setPitchByJs(pitch:Number):Number {
        return setPitch(pitch)
    }

    fun getMaxSpeechInputLengthByJs():Number {
        return getMaxSpeechInputLength()
    }

}

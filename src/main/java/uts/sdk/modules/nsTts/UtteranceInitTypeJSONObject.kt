/*
 * JSON-object form of the utterance handlers, which TTSByJs copies into a UtteranceInitType.
 */
package uts.sdk.modules.nsTts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class UtteranceInitTypeJSONObject : UTSJSONObject() {
    var onStart: UTSCallback? = null
    var onDone: UTSCallback? = null
    var onError: UTSCallback? = null
}

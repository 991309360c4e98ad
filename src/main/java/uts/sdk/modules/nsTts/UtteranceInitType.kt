/*
 * Typed set of optional handlers, each receiving the utteranceId that was given to speak.
 */
package uts.sdk.modules.nsTts

import io.dcloud.uts.UTSObject

open class UtteranceInitType(
    var onStart: ((utteranceId:String) -> Unit)? = null,
    var onDone: ((utteranceId: String) -> Unit)? = null,
    var onError: ((utteranceId: String) -> Unit)? = null
): UTSObject() {}

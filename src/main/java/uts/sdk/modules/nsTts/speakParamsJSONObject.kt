/*
 * JSON-object form of speakParams, and all three fields must be set before speakByJs runs.
 */
package uts.sdk.modules.nsTts

import io.dcloud.uts.UTSJSONObject

open class speakParamsJSONObject : UTSJSONObject() {
    lateinit var text: String
    lateinit var queueMode: Number
    lateinit var utteranceId: String
}

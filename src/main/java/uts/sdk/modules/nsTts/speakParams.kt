/*
 * Arguments for one speak call: the text, a queue mode truncated to Int, and an id passed back to
 * the progress handlers.
 */
package uts.sdk.modules.nsTts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class speakParams(
    @JsonNotNull var text: String,
    @JsonNotNull var queueMode: Number,
    @JsonNotNull var utteranceId: String
) : UTSObject() {

}

/*
 * JSON-object form of initType, and init must be set before the engine finishes initializing.
 */
package uts.sdk.modules.nsTts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class initTypeJSONObject : UTSJSONObject() {
    lateinit var init: UTSCallback
}

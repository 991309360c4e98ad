/*
 * Holds the required callback that receives the engine's initialization status.
 */
package uts.sdk.modules.nsTts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class initType(@JsonNotNull var init: (status: Number) -> Unit) : UTSObject() {

}

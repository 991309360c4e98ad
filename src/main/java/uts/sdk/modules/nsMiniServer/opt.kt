/*
 * Typed options for Server: the message given to the /postBook handler, the listening port, and
 * the callback run with each save's result and time.
 */
package uts.sdk.modules.nsMiniServer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class opt : UTSObject {
    @JsonNotNull
    open var msg: String
    /**
    * 端口
    */
    @JsonNotNull
    open var port: Number
    /**
    * 保存函数
    * */
    open var onSaved: (result: String, time: String) -> Unit

    constructor(msg: String, port: Number, onSaved: (result: String, time: String) -> Unit) : super() {
        this.msg = msg
        this.port = port
        this.onSaved = onSaved
    }
}

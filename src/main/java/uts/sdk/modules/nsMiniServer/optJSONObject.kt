/*
 * JSON-object form of the server options. Its fields are lateinit, so reading one that was never
 * set throws.
 */
package uts.sdk.modules.nsMiniServer

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class optJSONObject : UTSJSONObject() {
    lateinit var msg: String
    /**
    * 端口
    */
    lateinit var port: Number
    /**
    * 保存函数
    * */
    lateinit var onSaved: UTSCallback
}

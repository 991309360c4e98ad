/*
 * JSON-object form of the savelocaltxt options. savelocaltxtByJs copies it into opt, and any
 * lateinit field left unset throws when it is read.
 */
package uts.sdk.modules.nsSavelocaltxt

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class optJSONObject : UTSJSONObject() {
    /**
    * 书籍地址
    */
    lateinit var path:String
    /**
    * 书籍名字
    */
    lateinit var name:String
    /**
    * 保存函数
    * */
    lateinit var onSave:UTSCallback
    /**
    * 保存失败，
    * @param reason 失败原因，字符串，
    * */
    lateinit var onError:UTSCallback
}

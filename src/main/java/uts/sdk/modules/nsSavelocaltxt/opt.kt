/*
 * Typed options for savelocaltxt: the file path, which also forms every storage key, the book
 * name, and callbacks for completion and for errors reported by the reader.
 */
package uts.sdk.modules.nsSavelocaltxt

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class opt : UTSObject {
    /**
    * 书籍地址
    */
    @JsonNotNull
    open var path:String
    /**
    * 书籍名字
    */
    @JsonNotNull
    open var name:String
    /**
    * 保存函数
    * */
    open var onSave:() -> Unit
    /**
    * 保存失败，
    * @param reason 失败原因，字符串，
    * */
    open var onError:(reason:String) -> Unit

    constructor(path:String,name:String,onSave:() -> Unit,onError:(reason:String) -> Unit) : super(){
       this.path = path
       this.name = name
       this.onSave = onSave
       this.onError = onError
    }
}

/*
 * Record saved for each chapter under text- plus the chapter url: a status message, the index and
 * chapter name, and the text as a string array, which savelocaltxt fills with a single element.
 */
package uts.sdk.modules.nsSavelocaltxt

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class typetext : UTSObject {
    @JsonNotNull
   open var message:String
   /**
   * 索引值
    */
   @JsonNotNull
   open var index:Number
   /**
    * 章节名
     */
   @JsonNotNull
   open var chapterName:String

    /**
     * 章节文字
     */
   @JsonNotNull
   open var chapterText:UTSArray<String>
    constructor(message:String,index:Number,chapterName:String,chapterText:UTSArray< String>) : super(){
        this.message = message;
        this.index = index;
        this.chapterName=chapterName;
        this.chapterText=chapterText;
    }
}

/*
 * One entry of the chapter list stored under chapter-local- plus the path: a display name, the url
 * that also keys its stored text, its index counted from zero, and a textmem flag that defaults to
 * false.
 */
package uts.sdk.modules.nsSavelocaltxt

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class typeChapter : UTSObject {
    // 章节名称
    @JsonNotNull
   open var chapterName:String
   // 章节地址
    @JsonNotNull
   open var chapterUrl:String
   // 章节索引序号
    @JsonNotNull
   open var index:Number
    @JsonNotNull
   open var textmem:Boolean
  constructor(chapterName:String,chapterUrl:String, index:Number,textmem:Boolean = false) : super(){
       this.chapterName=chapterName
       this.chapterUrl=chapterUrl
       this.index=index
       this.textmem=textmem
   }
}

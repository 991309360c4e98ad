/*
 * Imports a local text file as a book. SaveLocalTxt reads options.path, and each piece of text
 * passed to Callback.onData is stored as one chapter and added to a chapter list. After run
 * returns, the list is stored, the book record is added to booksInfo, and onSave is called. Every
 * storage key is built from "local-" plus the path.
 */
package uts.sdk.modules.nsSavelocaltxt

import com.example.saveloacltxt.ChapterCallback
import com.example.saveloacltxt.SaveLocalTxt
import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uniapp.extapi.setStorageSync
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.plus
import io.dcloud.uts.utsArrayOf

fun savelocaltxt(options:opt) {
    var booksInfo =getStorageSync("booksInfo") 
    var bookInfo = object:UTSJSONObject(){
        var state :Boolean = false //用于更新状态
        var update :Boolean =false //用于更新状态
        var author :String="佚名" //作者
        var bookCover:String ="/static/defaultcove/nocover.jpg" //图片
        var bookLink :String ="local-"+options.path //这里存储的是本地文件的路径，不加密
        var bookName:String =options.name //书籍名称
        var chapterIndex:Number=0 // 当前是第几章
        var description:String ="无" //简介
        var lastChapter:String ="啊啊啊" //最后一章
        var lastChapterLink :String="" //最后一章链接
        var lastDate:String="无" //最后更新时间
        var type:String="local" // 书籍类型
    }
    class Callback(private val options: opt):ChapterCallback{
        var index:Number = 0
        var chapterList:UTSArray<typeChapter>  = UTSArray<typeChapter>();
        override fun onData(text: String) {
            // Example: the third onData call (index 2) for path /a.txt gives the name 第3章 and the
            // url local-/a.txt2, and its text is stored under text- plus that url.
            var chapter:typeChapter = typeChapter("第${index+1}章","local-${options.path}${index}",index,true)
            
            var text_ = typetext("success",index,"第${index+1}章", utsArrayOf(text))
            setStorageSync("text-local-${options.path}${index}",text_)
            index+=1
            chapterList.push(chapter)
        }
        override fun onError(reason:String){
            options.onError(reason)
        }
        /**
         * Must be called after run so that the list holds every chapter. It does not override any
         * ChapterCallback method.
         */
        fun onEnd(){
            setStorageSync("chapter-local-${options.path}",chapterList)
        }
    }
    val callback = Callback(options)
    val savelocaltxt = SaveLocalTxt(options.path, callback)
    savelocaltxt.run()
    callback.onEnd()
    // 文件读完后才存入书籍信息，读取失败时不留下书籍
    // 没有存储时读取到的是字符串，需要新建书籍信息对象
    if (UTSAndroid.`typeof`(booksInfo)=="string") {
        var newBooksInfo = UTSJSONObject()
        newBooksInfo.set("local-"+options.path,bookInfo)
        setStorageSync("booksInfo",newBooksInfo)
    }else {
        (booksInfo as UTSJSONObject).set("local-"+options.path,bookInfo)
        setStorageSync("booksInfo",booksInfo)
    }
    options.onSave()
}

fun savelocaltxtByJs(options:optJSONObject) {
    savelocaltxt(opt(options.path, options.name, { options.onSave.invoke() }, { msg: String -> options.onError.invoke(msg) }))
}

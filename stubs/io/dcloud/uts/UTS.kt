// Stand-in for DCloud's uni-app runtime (io.dcloud.uts), which no registry serves: only what these modules call.
package io.dcloud.uts

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

object UTSAndroid {
    private var context: Context? = null

    /** The host's start hands over the app context here. */
    fun setAppContext(context: Context) {
        this.context = context
    }

    fun getAppContext(): Context? = context

    /** Resolves a path against the app's resource root: the working directory. */
    fun getResourcePath(path: String): String = File(path).absolutePath

    /** The JS type name of a value. */
    fun `typeof`(value: Any?): String = when (value) {
        is String -> "string"
        is Number -> "number"
        is Boolean -> "boolean"
        is Function<*>, is UTSCallback -> "function"
        else -> "object"
    }
}

private var timerId = 0

/** Runs the function on the main looper after timeout ms; returns the timer's id. */
fun setTimeout(callback: () -> Unit, timeout: Number): Number {
    Handler(Looper.getMainLooper()).postDelayed(callback, timeout.toLong())
    return ++timerId
}

open class UTSObject

open class UTSJSONObject : LinkedHashMap<String, Any?>()

fun interface UTSCallback {
    operator fun invoke(vararg args: Any?)
}

annotation class JsonNotNull

open class UTSArray<T> : ArrayList<T>() {
    fun push(vararg items: T): Number {
        addAll(items)
        return size
    }
}

fun <T> utsArrayOf(vararg items: T): UTSArray<T> = UTSArray<T>().apply { push(*items) }

/** Adds as JS does, on doubles, and keeps a whole result whole. */
operator fun Number.plus(other: Number): Number {
    val sum = toDouble() + other.toDouble()
    return if (sum % 1.0 == 0.0 && sum >= Int.MIN_VALUE && sum <= Int.MAX_VALUE) sum.toInt() else sum
}

object UTSNumber {
    fun from(value: Int): Number = value
}

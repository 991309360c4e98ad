/*
 * Turns JSON-style options into opt, forwarding onSaved through the UTSCallback, and offers stop
 * and getIP under ByJs names.
 */
package uts.sdk.modules.nsMiniServer

open class ServerByJs: Server {
    constructor(options: optJSONObject): super(
        opt(options.msg,
            options.port,
            { result: String, time: String -> options.onSaved.invoke(result, time) }))

    open fun stopByJs(): Unit {
        stop()
    }

    open fun getIPByJs(): String {
        return getIP()
    }
}

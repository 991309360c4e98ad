/*
 * Drives ServerByJs over real HTTP on a free local port. A fresh server is built before each test
 * and stopped after it. The tests cover the upload page, multipart uploads being saved into the
 * cache directory, the closing of the port after stop, the IP lookup, and MiniServer's stream and
 * custom routes. onSaved entries are collected in saved with a flag showing whether the callback
 * ran on the main looper.
 */
package uts.sdk.modules.nsMiniServer

import android.os.Looper
import com.example.miniserver.MiniServer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /**
     * Binding to port 0 picks a free port; the socket closes at once, which leaves that port for
     * the server.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * Each entry holds onSaved's arguments followed by true when the callback ran on the main
     * looper.
     */
    private val saved = ArrayList<List<Any?>>()
    private lateinit var server: ServerByJs

    @Before
    fun start() {
        UTSAndroid.setAppContext(RuntimeEnvironment.getApplication())
        server = ServerByJs(optJSONObject().apply {
            msg = "saved"
            port = this@ServerTest.port
            onSaved = UTSCallback { args -> saved.add(args.toList() + (Looper.myLooper() == Looper.getMainLooper())) }
        })
    }

    @After
    fun stop() {
        server.stopByJs()
    }

    /**
     * Sends a GET request, or a POST when a body is given, because doOutput switches
     * HttpURLConnection to POST. The body is sent as multipart data with boundary "b".
     * "Connection: close" gives each request its own socket, and the 5 s read timeout fails a
     * stalled reply instead of hanging. The whole reply body is returned as text.
     */
    private fun request(path: String, body: String? = null): String {
        val connection = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        connection.setRequestProperty("Connection", "close")
        connection.readTimeout = 5000
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    @Test
    fun servesUploadPage() {
        // getResourcePath resolves against the working directory, so the page is read relative to
        // the project root.
        assertEquals(File("uni_modules/ns-miniServer/static/index.html").readText(), request("/"))
    }

    @Test
    fun savesEachUploadedFileInCacheDir() {
        // "../b.txt" checks that only the last path component is kept, so the file lands in the
        // cache dir as "b.txt"; the CRLF inside the text checks that the body survives unchanged.
        val files = mapOf("a.txt" to "first book", "../b.txt" to "second\r\nbook")
        val reply = request("/postBook", files.entries.joinToString("") { (name, text) ->
            "--b\r\nContent-Disposition: form-data; name=\"book\"; filename=\"$name\"\r\n" +
                "Content-Type: text/plain\r\n\r\n$text\r\n"
        } + "--b--\r\n")
        // The reply has already arrived, but onSaved is posted to the main looper and has not run
        // yet.
        assertTrue(saved.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()

        // single() also asserts that one upload with two files gives exactly one callback.
        val (paths, time, onMain) = saved.single()
        val dir = RuntimeEnvironment.getApplication().cacheDir.absolutePath + File.separator
        val expected = files.mapKeys { (name, _) -> dir + time + File(name).name }
        assertEquals(expected.keys, (paths as String).removeSurrounding("[", "]").split(", ").toSet())
        expected.forEach { (path, text) -> assertEquals(text, File(path).readText()) }
        assertEquals(true, onMain)
        // The reply is the paths string, the route, the configured msg and the cache dir, joined
        // with no separators.
        assertEquals(paths + "/postBook" + "saved" + dir, reply)
    }

    @Test
    fun stopClosesPort() {
        server.stopByJs()
        // the socket closes on the server's own thread, soon after stop()
        val deadline = System.currentTimeMillis() + 5000
        // A successful connect means the port is still open; the loop polls every 50 ms and fails
        // after 5 s.
        while (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun getIPGivesWlanSiteLocalAddressOrNothing() {
        val ip = server.getIPByJs()
        assertTrue(ip == "" || NetworkInterface.getByInetAddress(InetAddress.getByName(ip)).name.startsWith("wlan"))
    }

    @Test
    fun servesStreamTextAndOwnRoutes() {
        val miniServer = MiniServer()
        miniServer.get("/text", "line 1\nline 2".byteInputStream())
        miniServer.getRowServer().get("/own") { _, response -> response.send("own route") }
        // The module's server is stopped first so MiniServer can take over the same port.
        server.stopByJs()
        miniServer.listen(port)
        try {
            assertEquals("line 1\nline 2\n", request("/text"))
            // The same stream is requested twice, so the second reply shows it can be served
            // again; each line comes back ending in "\n".
            assertEquals("line 1\nline 2\n", request("/text"))
            assertEquals("own route", request("/own"))
        } finally {
            miniServer.stop()
        }
    }
}

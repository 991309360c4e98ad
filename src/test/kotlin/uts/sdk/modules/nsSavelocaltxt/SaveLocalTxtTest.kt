/*
 * Checks that savelocaltxtByJs splits a text file into chapters and records it in storage. It
 * stores the book's info under "booksInfo", the chapter list under "chapter-local-<path>" and each
 * chapter's text under "text-local-<path><index>". A second import must leave the first book's
 * entry alone. A missing file must call onError once, throw, and leave no book entry behind.
 */
package uts.sdk.modules.nsSavelocaltxt

import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class SaveLocalTxtTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val events = ArrayList<String>()

    private fun save(path: String, name: String) = savelocaltxtByJs(optJSONObject().apply {
        this.path = path
        this.name = name
        onSave = UTSCallback { events.add("saved") }
        onError = UTSCallback { args -> events.add("error: " + args[0]) }
    })

    /**
     * Looks the book up under "local-<path>" in booksInfo and reads its bookName field by
     * reflection.
     */
    private fun bookName(path: String): Any? {
        val book = (getStorageSync("booksInfo") as UTSJSONObject)["local-$path"]!!
        return book.javaClass.getDeclaredField("bookName").apply { isAccessible = true }.get(book)
    }

    @Test
    fun importsBooksInChaptersAndReportsMissingFile() {
        // 7000 letters cycling from a to z split into chunks of 3000, 3000 and 1000, which gives
        // three chapters.
        val text = (0 until 7000).map { 'a' + it % 26 }.joinToString("")
        val path = folder.newFile("book.txt").apply { writeText(text) }.path
        save(path, "Book")

        assertEquals(listOf("saved"), events)
        assertEquals("Book", bookName(path))
        @Suppress("UNCHECKED_CAST")
        val chapters = getStorageSync("chapter-local-$path") as UTSArray<typeChapter>
        assertEquals(listOf("第1章", "第2章", "第3章"), chapters.map { it.chapterName })
        // Each chapterUrl is the same "local-<path><index>" string that follows "text-" in that
        // chapter's text key.
        assertEquals((0..2).map { "local-$path$it" }, chapters.map { it.chapterUrl })
        assertEquals(text.chunked(3000), (0..2).map { (getStorageSync("text-local-$path$it") as typetext).chapterText.single() })

        val second = folder.newFile("second.txt").apply { writeText("second book") }.path
        save(second, "Second")
        assertEquals("Book", bookName(path))
        assertEquals("Second", bookName(second))

        events.clear()
        val missing = File(folder.root, "missing.txt").path
        assertThrows(RuntimeException::class.java) { save(missing, "Missing") }
        // onError runs exactly once before the exception, and its message starts with the missing
        // path.
        assertEquals(1, events.size)
        assertTrue(events[0], events[0].startsWith("error: $missing"))
        assertFalse((getStorageSync("booksInfo") as UTSJSONObject).containsKey("local-$missing"))
    }
}

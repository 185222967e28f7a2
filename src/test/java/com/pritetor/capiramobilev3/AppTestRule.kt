/*
 * Prepares each Robolectric test. AppState, a JUnit rule, restarts a Python stub API server as a
 * child process, clears the cached view-model factory and writes the starting preferences, and can
 * stop the server afterwards. StubServer owns that process and also reads library records from the
 * stub's config file. waitForText is the polling helper the tests use to wait for screen text.
 */
package com.pritetor.capiramobilev3

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.base.data.Library
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.base.network.RetrofitClient
import java.io.File
import java.net.Socket
import org.junit.rules.ExternalResource

/**
 * Starts the stub API server anew (fresh state) and stores on the device what a test begins
 * with, before the activity is launched: the chosen library, linked accounts and alert topics.
 */
class AppState(
    private val libcode: String? = "CEN",
    private val accounts: List<Account> = emptyList(),
    private val topicIds: List<String> = listOf("closings"),
    private val serverUp: Boolean = true
) : ExternalResource() {
    override fun before() {
        StubServer.restart()
        // The view-model factory keeps the first test's Application in a static field, so that
        // MainViewModel would read and write that test's preferences: each test gets its own.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val preferences = SharedPreferenceFunctions(ApplicationProvider.getApplicationContext())
        // Reads the library from the stub's JSON config file, not from the server; a null libcode
        // stores no library.
        libcode?.let { preferences.saveSelectedLibrary(StubServer.library(it)) }
        preferences.saveAccounts(accounts)
        preferences.saveTopicIds(topicIds)
        // Stopped only after the preferences are written, so a test can start with stored data and
        // no server.
        if (!serverUp) StubServer.stop()
    }
}

object StubServer {
    private const val PORT = 8765
    private var process: Process? = null

    fun stop() {
        process?.destroy()
        process?.waitFor()
    }

    fun restart() {
        stop()
        process = ProcessBuilder("python3", "stubs/server.py", PORT.toString())
            .directory(File(System.getProperty("user.dir")))
            .redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .start()
        // A hook is added on every restart. Each one destroys whatever process the field holds
        // when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        // Polls the port up to 100 times, 50 ms apart, for about 5 seconds. If the port never
        // accepts, the loop ends and restart returns without an error.
        repeat(100) {
            try {
                Socket("127.0.0.1", PORT).close()
                return
            } catch (e: Exception) {
                Thread.sleep(50)
            }
        }
    }

    /** A library as the stub's config lists it. */
    fun library(libcode: String): Library {
        val app = JsonParser.parseString(File("stubs/data/config.json").readText()).asJsonObject["app"]
        // Throws if the config has no libraries or none with this libcode.
        return RetrofitClient.gson.fromJson(app, V3Config::class.java).libraries!!.first { it.libcode == libcode }
    }
}

val janeReader = Account("Jane Reader", "21000000000001", "1234", "2027-06-30")

/** Waits for a text (or a part of one) to show. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) {
    waitUntil(timeoutMillis) {
        // Searches the unmerged tree, so text inside merged nodes such as buttons is found on its
        // own; waitUntil throws once the timeout passes.
        onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }
}

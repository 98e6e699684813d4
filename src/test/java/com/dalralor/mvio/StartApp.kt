package com.dalralor.mvio

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The README's start command: starts the stub server, starts the app at its launcher activity,
 * prints the screen in front and its texts, and saves a picture of it in target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = StubServer.startForApp()
        val run = AppRun()
        run.launch()
        // The condition is never true, so this always waits the full 3000 and lets startup screens
        // settle before anything is read.
        run.waitFor(3000) { false }
        // A dialog draws in its own window, so its texts are read from its own decor view and
        // added to the front screen's.
        val texts = run.texts(run.front!!.window.decorView) + (run.dialog()?.window?.decorView?.let { run.texts(it) } ?: emptyList())
        println("Screen in front: " + run.front!!.javaClass.name + (run.dialog()?.let { " with " + it.javaClass.name } ?: ""))
        println("Visible texts: $texts")
        run.screenshot(File("target/start.png"))
        println("Picture: target/start.png")
        server.stop()
    }
}

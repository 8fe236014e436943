package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apistub.ApiServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standins.StandInFiles
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** What Robolectric's host does for the app: the API stand-in, the main looper, started activities. */
object Host {

    fun startApi(): String = ApiServer.start()

    /**
     * Idles the main looper with its clock following the wall clock (as on a device, where the
     * looper's timers and the io threads' share one clock) until [done] holds, or fails after [seconds].
     */
    fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        var last = System.currentTimeMillis()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
    }

    /** Points the stand-ins at a copy of stubs/ in which [file] is [edit]ed, until stubs.dir is cleared. */
    fun stubsWith(file: String, edit: (String) -> String) {
        val dir = Files.createTempDirectory("stubs").toFile()
        StandInFiles.dir().copyRecursively(dir)
        File(dir, file).run { writeText(edit(if (exists()) readText() else "")) }
        System.setProperty(StandInFiles.DIR_PROPERTY, dir.path)
    }

    /** Waits for the next activity the app starts and starts it the way Android would. */
    fun <A : Activity> next(type: Class<A>, seconds: Long = 30): ActivityController<A> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        idleUntil(seconds) {
            intent = intent ?: app.nextStartedActivity?.takeIf { it.component?.className == type.name }
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The texts an activity shows: every visible TextView's text, in layout order. */
    fun texts(activity: Activity): List<String> =
        texts(activity.window.decorView).filter { it.isNotBlank() }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

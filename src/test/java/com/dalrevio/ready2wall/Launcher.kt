/*
 * start is a runner, not a check. It polls for up to 20 seconds until the wallpapers list has
 * items, then idles about two more seconds. It prints the toolbar title, the item count, every
 * visible text and up to six wallpaper titles, then draws the decor view into a PNG. Native
 * graphics and the fixed qualifiers make that image real pixels at a known size.
 */
package com.dalrevio.ready2wall

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.Wallpaper
import com.dalrevio.ready2wall.support.startApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Does the host's part of starting the app (README's start command runs it with the API setting
 * pointed at the local Reddit replacement): boots MainActivity, lets the first screen load,
 * prints what it shows and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {

    @Test
    fun start() {
        val activity = startApp().get()
        val root = activity.window.decorView
        // With the 20_000 ms cap, an API that never answers just ends the loop, and the output
        // then shows 0 listed.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && itemCount(root) == 0) {
            // Idling runs work posted to the main thread, and the sleep gives background loading
            // time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // Twenty more rounds of idle plus 100 ms give about two seconds for content that arrives
        // after the first items, such as images, to be drawn.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        println("Title: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        println("Wallpapers listed: " + itemCount(root))
        texts(root).forEach { println("  $it") }
        val list = activity.findViewById<RecyclerView>(R.id.wallpapersRecyclerview)
        (list.adapter as? ListAdapter<*, *>)?.currentList?.take(6)?.forEach { println("  - " + (it as Wallpaper).title) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file goes under target in the working directory. That
        // folder must already exist, or opening the stream throws.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }

    /**
     * This walks the whole tree but counts only the wallpapers list, so other RecyclerViews add 0
     * and a list without an adapter counts as 0.
     */
    private fun itemCount(view: View): Int = when (view) {
        is RecyclerView -> if (view.id == R.id.wallpapersRecyclerview) view.adapter?.itemCount ?: 0 else 0
        is ViewGroup -> (0 until view.childCount).sumOf { itemCount(view.getChildAt(it)) }
        else -> 0
    }

    /**
     * This walks depth-first and collects the non-blank text of visible TextViews, buttons
     * included. A group that isn't visible hides all of its children's text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

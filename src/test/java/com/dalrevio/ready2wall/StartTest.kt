/*
 * Checks that the app starts on the wallpapers list and fills it from the three fake posts.
 */
package com.dalrevio.ready2wall

import androidx.recyclerview.widget.RecyclerView
import com.dalrevio.ready2wall.support.TestApi
import com.dalrevio.ready2wall.support.idleUntil
import com.dalrevio.ready2wall.support.startApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic @BeforeClass fun api() = TestApi.install()
    }

    @Before fun posts() {
        TestApi.reset()
        // Posts under the "wallpapers" key are what the start list loads; they are set after
        // reset, which would clear them.
        TestApi.posts["wallpapers"] = listOf(TestApi.post("a1"), TestApi.post("a2"), TestApi.post("a3"))
    }

    @Test fun opensOnTheWallpapersList() {
        val activity = startApp().get()
        assertEquals(R.id.wallpapersListFragment, activity.navController.currentDestination?.id)
        val list = activity.findViewById<RecyclerView>(R.id.wallpapersRecyclerview)
        // The posts arrive in the background, so the test waits until the adapter holds all three.
        idleUntil { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter?.itemCount)
    }
}

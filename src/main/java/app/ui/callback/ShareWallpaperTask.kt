/*
 * Begins sharing one saved wallpaper: it shows a status message on the main thread, then switches
 * to the IO dispatcher to build and start the load task.
 */
package app.ui.callback

import app.model.FileNode
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.SavedAllWallpapersFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWallpaperTask(
    val scope: CoroutineScope,
    val fragment: SavedAllWallpapersFragment,
    val wallpaperItem: FileNode
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            fragment.mainActivity.showMessage(R.string.savedAllWallpapersFragment_wallpaper_share_task_description)
        }
        withContext(Dispatchers.IO) {
            // run returns once the load is queued, so this task finishes before the image arrives.
            ShareWallpaperLoadTask(this, this@ShareWallpaperTask).run()
        }
    }
}

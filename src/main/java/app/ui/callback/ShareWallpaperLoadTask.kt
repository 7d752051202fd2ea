/*
 * Starts an asynchronous load of the wallpaper's file with the shared Coil loader, using
 * ShareWallpaperImageCallback as the target that goes on with the share.
 */
package app.ui.callback

import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequest
import coil.request.LoadRequestBuilder
import kotlinx.coroutines.CoroutineScope

class ShareWallpaperLoadTask(
    private val scope: CoroutineScope,
    val task: ShareWallpaperTask
) {
    fun run() {
        val activity = task.fragment.mainActivity
        val data = task.wallpaperItem.file
        val imageLoader: ImageLoader = Coil.loader()
        val request: LoadRequest = LoadRequestBuilder(activity, imageLoader.defaults)
            .data(data)
            .allowHardware(true)
            .target(ShareWallpaperImageCallback(this))
            .build()
        // load only queues the request and returns, and the result later reaches the callback.
        imageLoader.load(request)
    }
}

package app.ui.callback

import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.SavedFavouritesWallpapersFragment
import app.model.FileNode
import coil.Coil
import coil.request.LoadRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows the share progress on the main thread, then loads the wallpaper file
// in the background and hands the result to ShareBitmapTarget.
suspend fun shareWallpaper(
    fragment: SavedFavouritesWallpapersFragment,
    wallpaperItem: FileNode
) {
    // Progress UI must be touched on the main thread. ShareBitmapTarget hides it again once it has
    // converted the result.
    withContext(Dispatchers.Main){
        fragment.mainActivity.showProgressDialog(R.string.savedFavouritesWallpapersFragment_wallpaper_share_task_description)
    }

    // The request is built and passed on off the main thread.
    withContext(Dispatchers.IO){
        val imageLoader = Coil.loader()
        val request = LoadRequestBuilder(fragment.mainActivity,
            imageLoader.defaults)
            .apply {
                data(wallpaperItem.file)
                crossfade(true)
                target(ShareBitmapTarget(fragment))
            }
            .build()

        imageLoader.load(request)
    }

}

/*
 * When invoked, deletes a saved wallpaper file, reloads the fragment's saved wallpaper list, and
 * shows a success or error message through the host activity.
 */
package app.ui.callback

import app.model.FileNode
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.SavedAllWallpapersFragment

class DeleteWallpaperAction(fragment: SavedAllWallpapersFragment, wallpaper: FileNode) : Function0<Unit>  {
    private val fragment: SavedAllWallpapersFragment = fragment
    private val wallpaper: FileNode = wallpaper

    override fun invoke() {
        val viewModel = fragment.viewModel

        var success = false

        try {
            // delete returns false rather than throwing when the file cannot be removed. That also
            // leads to the error message, and the list is still reloaded.
            success = wallpaper.file.delete()
            // Reload the saved wallpapers after the file is gone
            val wallpapers = viewModel.loadSavedWallpapers()
            // Copies the returned LiveData's current value into the observed one. Setting value
            // must happen on the main thread.
            viewModel.savedWallpapersLiveData.value = wallpapers.value
        } catch (exception: Exception) {
            exception.printStackTrace()
            success = false
        }

        if (success) {
            fragment.mainActivity.showMessage(R.string.savedAllWallpapersFragment_delete_wallpaper_success)
        } else {
            fragment.mainActivity.showMessage(R.string.savedAllWallpapersFragment_delete_wallpaper_error)
        }
    }
}

/*
 * Lists wallpaper files from two folders under external storage and publishes them as FileNode
 * lists. Each load wraps the files in CacheFile entries, flagged true for files from the
 * favourites folder, passes them through the repository's sortByModified and toCacheFiles, and
 * returns a fresh MutableLiveData. The saved list merges both folders, while the favourites list
 * holds only the favourites folder. Moving a file reloads both lists.
 */
package app.viewmodel

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.model.FileNode
import app.data.repository.CacheSorter
import java.io.File

class SavedWallpapersViewModel(state: SavedStateHandle) : ViewModel() {

    /**
     * Declared before the two LiveData fields because property initializers run in declaration
     * order, and both load functions read this field.
     */
    var savedWallpapersRepository = AppGlobals.savedWallpapersRepository

    var savedWallpapersLiveData = loadSavedWallpapers()

    var favouriteWallpapersLiveData = loadFavouriteWallpapers()

    fun loadFavouriteWallpapers(): MutableLiveData<List<FileNode>> {

        val nodesLiveData = MutableLiveData<List<FileNode>>()

        val result = ArrayList<CacheSorter.CacheFile>()
        val fList = ArrayList<File>()

        // fetching saved wallpapers from folder
        run {
            val currentPath = Environment.getExternalStorageDirectory().toString() + "/"
            val currentDir = File("${currentPath}Ready2Wall/Ready2WallSavedFavouritesWallpapers")
            //if folder not exists, create folder
            if (!currentDir.exists()) currentDir.mkdir()
            // listFiles() returns null when the path is not a readable directory; orEmpty turns
            // that into an empty list, so the published list is just empty.
            fList.addAll(currentDir.listFiles()?.toList().orEmpty())
        }

        for (i in fList) {
            result.add(CacheSorter.CacheFile(i, true))
        }

        // sorting wallpapers by last modified time
        savedWallpapersRepository.sortByModified(result)

        // adding wallpapers to the live data
        nodesLiveData.value = savedWallpapersRepository.toCacheFiles(result)

        return nodesLiveData
    }

    fun loadSavedWallpapers(): MutableLiveData<List<FileNode>> {

        val nodesLiveData = MutableLiveData<List<FileNode>>()

        val result = ArrayList<CacheSorter.CacheFile>()
        val fList = ArrayList<File>()


        // fetching saved wallpapers from folder
        run {
            val currentPath = Environment.getExternalStorageDirectory().toString() + "/"
            val currentDir = File("${currentPath}Ready2Wall/Ready2WallSavedWallpapers")
            //if folder not exists, create folder
            if (!currentDir.exists()) currentDir.mkdir()
            fList.addAll(currentDir.listFiles()?.toList().orEmpty())
        }

        for (i in fList) {
            result.add(CacheSorter.CacheFile(i, false))
        }

        // fetching saved wallpapers from folder
        run {
            val currentPath = Environment.getExternalStorageDirectory().toString() + "/"
            val currentDir = File("${currentPath}Ready2Wall/Ready2WallSavedFavouritesWallpapers")
            // Drops the first folder's files so the loop below adds only favourites; the
            // saved-folder entries are already in result.
            fList.clear()
            //if folder not exists, create folder
            if (!currentDir.exists()) currentDir.mkdir()
            fList.addAll(currentDir.listFiles()?.toList().orEmpty())
        }

        for (i in fList) {
            result.add(CacheSorter.CacheFile(i, true))
        }

        // sorting wallpapers by last modified time
        savedWallpapersRepository.sortByModified(result)

        // adding wallpapers to the live data
        nodesLiveData.value = savedWallpapersRepository.toCacheFiles(result)

        return nodesLiveData
    }

    /**
     * Moves the file into the saved folder under the same name with renameTo, then reloads both
     * lists whether or not the rename succeeded; returns renameTo's result, or false if anything
     * throws.
     */
    fun moveWallpaperToSaved(wallpaper: FileNode): Boolean {
        try {
            val oldFile = wallpaper.file
            val newFile =
                File("${Environment.getExternalStorageDirectory()}/Ready2Wall/Ready2WallSavedWallpapers/${wallpaper.file.name}")

            val res = oldFile.renameTo(newFile)

            // Copies only the value into the existing LiveData so current observers keep receiving
            // updates; assigning the new LiveData object would leave them attached to the old one.
            savedWallpapersLiveData.value = loadSavedWallpapers().value
            favouriteWallpapersLiveData.value = loadFavouriteWallpapers().value

            return res

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

}

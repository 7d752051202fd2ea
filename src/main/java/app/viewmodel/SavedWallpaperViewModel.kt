/*
 * Keeps the selected saved wallpaper node in SavedStateHandle and derives preview and thumbnail
 * LiveData from it, each switchMap wrapping one neighbour of the node in a fresh MutableLiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.model.FileNode

class SavedWallpaperViewModel(state: SavedStateHandle) : ViewModel() {
    companion object {
        const val SAVED_WALLPAPER_LIVEDATA_ID = "SavedWallpaperLiveDataId"
    }

    val savedStateHandle = state

    /**
     * Setting a value under SAVED_WALLPAPER_LIVEDATA_ID through savedStateHandle makes this emit,
     * which re-runs both switchMaps below.
     */
    val savedWallpaperLiveData = savedStateHandle.getLiveData<FileNode>(SAVED_WALLPAPER_LIVEDATA_ID)

    /**
     * Each new saved node emits its right (next, newer) value; the thumbnail below emits left.
     */
    var previewImageLiveData: LiveData<FileNode> = Transformations.switchMap(savedWallpaperLiveData) {
        MutableLiveData(it.right)
    }

    val thumbnailImageLiveData: LiveData<FileNode> = Transformations.switchMap(savedWallpaperLiveData) {
        MutableLiveData(it.left)
    }

}

/*
 * Stores the current wallpaper in SavedStateHandle and looks up two related wallpapers in the
 * repository by UUID, one from its placeholder field and one from its note field.
 * saveCurrentWallpaper writes under the same key, so wallpaperLiveData emits and both switchMaps
 * start a new lookup.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.model.Wallpaper
import app.network.resource.EmptyLiveData

class WallpaperViewModel(state: SavedStateHandle) : ViewModel() {
    companion object {
        const val WALLPAPER_LIVEDATA_ID = "WallpaperLiveDataId"
    }

    private val savedStateHandle = state

    private val wallpaperRepository = AppGlobals.wallpaperRepository

    val wallpaperLiveData = savedStateHandle.getLiveData<Wallpaper>(WALLPAPER_LIVEDATA_ID)

    val previewLiveData: LiveData<Wallpaper> = Transformations.switchMap(wallpaperLiveData) {
        // A null value, meaning nothing is saved yet, or a missing placeholder yields
        // EmptyLiveData instead of a repository lookup; fullLiveData applies the same rule to
        // note.
        if (it?.placeholder == null) {
            EmptyLiveData.create()
        } else {
            wallpaperRepository.getWallpaperByUuid(it.placeholder!!)
        }
    }

    val fullLiveData: LiveData<Wallpaper> = Transformations.switchMap(wallpaperLiveData) {
        if (it?.note == null) {
            EmptyLiveData.create()
        } else {
            wallpaperRepository.getWallpaperByUuid(it.note!!)
        }
    }

    fun saveCurrentWallpaper(currentWallpaper: Wallpaper) {
        savedStateHandle.set(WALLPAPER_LIVEDATA_ID, currentWallpaper)
    }
}

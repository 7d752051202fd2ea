/*
 * Exposes other-apps results built from the shared repository and its executors; lazy builds the
 * resource on first read and reuses it afterwards.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import app.data.repository.OtherAppsResource

class OtherAppsViewModel(state: SavedStateHandle) : ViewModel() {

    private val otherAppsRepository = AppGlobals.otherAppsRepository

    val otherAppsLiveData by lazy {
        OtherAppsResource(otherAppsRepository, otherAppsRepository.appExecutors).getResults()
    }

}

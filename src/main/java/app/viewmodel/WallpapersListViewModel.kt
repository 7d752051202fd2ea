/*
 * Drives the wallpaper list: the category, sorting and sorting-time choices are persisted in
 * default SharedPreferences and mirrored as flags on the loaded option lists. Each WallpaperQuery
 * posted to selectionRequest logs three analytics events and starts a WallpaperResource request.
 * hasContext, hasCategories and hasSorting are not set here; restoreSelections waits until all
 * three are true, then posts the first query once, and later setter calls replace the query while
 * keeping the other two ids.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import app.core.AppGlobals
import app.model.AccessToken
import app.model.AppPromotion
import app.model.Category
import app.model.Option
import app.model.Tag
import app.model.Wallpaper
import app.model.WallpaperQuery
import app.model.request.ListRequest
import app.network.resource.EmptyLiveData
import app.network.resource.Resource
import app.data.repository.WallpaperResource
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.core.preferences.PrefKey

class WallpapersListViewModel(state: SavedStateHandle) : ViewModel() {

    /**
     * Set by restoreSelections when it posts the first query; from then on restoreSelections
     * returns at once.
     */
    var hasFetched = false
    var hasContext = false
    var hasCategories = false
    var hasSorting = false

    val appContext = AppGlobals.context

    // Read once, before the list screen marks the first start as done, so late results still see it
    val firstStart = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean(PrefKey.FIRST_START.toString(), true)

    val wallpapersRepository = AppGlobals.wallpapersListRepository

    /**
     * Each starts as a MutableLiveData with no value, which the setters and restoreSelections
     * treat as an empty list.
     */
    var categoriesLiveData: LiveData<Resource<List<Category>>> = MutableLiveData()
    var sortingLiveData: LiveData<Resource<List<Option>>> = MutableLiveData()
    var sortingTimeLiveData: LiveData<Resource<List<Tag>>> = MutableLiveData()
    var collectionsLiveData: LiveData<Resource<AppPromotion>> = MutableLiveData()
    var accessToken: LiveData<Resource<AccessToken>> = MutableLiveData()

    /**
     * Only restoreSelections uses these; an empty string means no stored or flagged choice was
     * found.
     */
    private var selectedCategory = ""
    private var selectedSorting = ""
    private var selectedSortingTime = ""

    var selectionRequest: MutableLiveData<WallpaperQuery> = MutableLiveData()

    /**
     * switchMap drops the previous request's LiveData whenever a new query arrives, so only the
     * latest query's results reach observers.
     */
    val wallpapersLiveData: LiveData<Resource<List<Wallpaper>>> = Transformations.switchMap(selectionRequest) {
        if (it == null) {
            EmptyLiveData.create()
        } else {

            val categoryBundle = Bundle().apply {
                putString(
                    AnalyticsEvent.CategorySelected.name,
                    it.idCategory
                )
            }
            val sortingBundle = Bundle().apply {
                putString(
                    AnalyticsEvent.SortingSelected.name,
                    it.idSorting
                )
            }
            val sortingTimeBundle = Bundle().apply {
                putString(
                    AnalyticsEvent.SortingTimeSelected.name,
                    it.idSortingTime
                )
            }
            AppGlobals.firebaseAnalytycs.logEvent(
                AnalyticsCategory.Category.name,
                categoryBundle
            )
            AppGlobals.firebaseAnalytycs.logEvent(
                AnalyticsCategory.Sorting.name,
                sortingBundle
            )
            AppGlobals.firebaseAnalytycs.logEvent(
                AnalyticsCategory.SortingTime.name,
                sortingTimeBundle
            )

            // Example: versionName 1.4 and versionCode 14 give 1.4(14), and the client string
            // below becomes android:<package name>:v1.4(14).
            var appVersion = "unknown"
            try {
                val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                appVersion = "${packageInfo.versionName}(${packageInfo.versionCode})"
            } catch (e: Exception) {
                // the version stays "unknown" when the package info can't be read
            }

            // The access token falls back to an empty string when none is stored; the last
            // argument passes the query's after value through unchanged.
            WallpaperResource(
                wallpapersRepository,
                ListRequest(
                    PreferenceManager.getDefaultSharedPreferences(appContext)
                        .getString(PrefKey.ACCESS_TOKEN.toString(), "") ?: "",
                    "android:[PACKAGENAME]:v[APP_VERSION]".replace("[PACKAGENAME]", appContext.packageName)
                        .replace("[APP_VERSION]", appVersion),
                    it.idCategory,
                    it.idSorting,
                    it.idSortingTime,
                    it.after
                ),
                wallpapersRepository.appExecutors
            ).getResults()
        }
    }

    /**
     * Persists the id with apply(), re-flags the current categories in place so only items whose
     * id matches are highlighted, and, when updateRequest is true and a query exists, posts a new
     * query with the new category, the current sorting ids and an empty after.
     */
    fun setSelectedCategory(idNewCategory: String, updateRequest: Boolean = true) {
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            .putString(PrefKey.ID_CATEGORY_SELECTED.toString(), idNewCategory).apply()

        // The flags change on the existing objects without a new emission from categoriesLiveData.
        for (category in categoriesLiveData.value?.data ?: ArrayList()) {
            category.highlighted = false
            if (idNewCategory == category.id) category.highlighted = true
        }

        // With no query yet, nothing is posted, so restoreSelections can call this without
        // starting a request.
        if (updateRequest && selectionRequest.value != null)
            selectionRequest.value = WallpaperQuery(
                idNewCategory,
                selectionRequest.value!!.idSorting,
                selectionRequest.value!!.idSortingTime,
                ""
            )
    }

    /**
     * Same steps as setSelectedCategory, using the enabled flag and replacing only the sorting id.
     */
    fun setSelectedSorting(idNewSorting: String, updateRequest: Boolean = true) {
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            .putString(PrefKey.ID_SORTING_SELECTED.toString(), idNewSorting).apply()

        for (sorting in sortingLiveData.value?.data ?: ArrayList()) {
            sorting.enabled = false
            if (idNewSorting == sorting.id) sorting.enabled = true
        }

        if (updateRequest && selectionRequest.value != null)
            selectionRequest.value = WallpaperQuery(
                selectionRequest.value!!.idCategory,
                idNewSorting,
                selectionRequest.value!!.idSortingTime,
                ""
            )
    }

    /**
     * Same steps again, using the selected flag and replacing only the sorting-time id.
     */
    fun setSelectedSortingTime(idNewSortingTime: String, updateRequest: Boolean = true) {
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
            .putString(PrefKey.ID_SORTING_TIME_SELECTED.toString(), idNewSortingTime).apply()

        for (sortingTime in sortingTimeLiveData.value?.data ?: ArrayList()) {
            sortingTime.selected = false
            if (idNewSortingTime == sortingTime.id) sortingTime.selected = true
        }

        if (updateRequest && selectionRequest.value != null)
            selectionRequest.value = WallpaperQuery(
                selectionRequest.value!!.idCategory,
                selectionRequest.value!!.idSorting,
                idNewSortingTime,
                ""
            )
    }

    // Restores the stored selections once context, categories and sorting are ready, only before the first fetch
    fun restoreSelections() {
        if (!(hasContext && hasCategories && hasSorting && !hasFetched)) return

        selectedCategory =
            PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString(PrefKey.ID_CATEGORY_SELECTED.toString(), "") ?: ""

        // With no stored id, the first highlighted category is used: stored "" with items a (not
        // highlighted) and b (highlighted) gives b. If none is highlighted, the id stays empty.
        if (selectedCategory.isEmpty())
            for (category in categoriesLiveData.value?.data ?: ArrayList()) {
                if (category.highlighted) {
                    selectedCategory = category.id
                    break
                }
            }

        // Posts no query while selectionRequest has no value, but still stores the chosen id in
        // preferences, even an empty one.
        setSelectedCategory(selectedCategory)

        selectedSorting =
            PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString(PrefKey.ID_SORTING_SELECTED.toString(), "") ?: ""

        if (selectedSorting.isEmpty())
            for (sorting in sortingLiveData.value?.data ?: ArrayList()) {
                if (sorting.enabled) {
                    selectedSorting = sorting.id
                    break
                }
            }

        setSelectedSorting(selectedSorting)

        selectedSortingTime = PreferenceManager.getDefaultSharedPreferences(appContext)
            .getString(PrefKey.ID_SORTING_TIME_SELECTED.toString(), "") ?: ""

        if (selectedSortingTime.isEmpty())
            for (sortingTime in sortingTimeLiveData.value?.data ?: ArrayList()) {
                if (sortingTime.selected) {
                    selectedSortingTime = sortingTime.id
                    break
                }
            }

        setSelectedSortingTime(selectedSortingTime)

        // If any of the three ids is still empty, no query is posted and hasFetched stays false,
        // so a later call tries again.
        if (selectedCategory.isNotEmpty() && selectedSorting.isNotEmpty() && selectedSortingTime.isNotEmpty()) {
            hasFetched = true
            selectionRequest.value = WallpaperQuery(
                selectedCategory,
                selectedSorting,
                selectedSortingTime,
                ""
            )
        }
    }

}

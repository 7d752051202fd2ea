/*
 * Shows a grid of wallpapers with three panels for choosing a category (filtered by a search box),
 * a sorting and a sorting time, and pages in more results when the list is scrolled to its end.
 * onCreate gets a fragment-scoped list view model and an activity-scoped wallpaper view model.
 * onViewCreated wires each RecyclerView to its adapter, requests an access token if none is held,
 * and listens for scrolling. Picking a panel entry closes that panel and writes the chosen id into
 * the list view model, while paging writes a new WallpaperQuery into selectionRequest. All view
 * lookups go through a per-view cache that is emptied in onDestroyView, and the search watcher is
 * attached only between onResume and onPause.
 */
package com.dalrevio.ready2wall.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalrevio.ready2wall.R

import app.core.ResourceIds
import app.viewmodel.WallpaperViewModel
import app.viewmodel.WallpapersListViewModel
import app.ui.adapter.CategoryAdapter
import app.ui.adapter.SortingAdapter
import app.ui.adapter.SortingTimeAdapter
import app.ui.adapter.WallpaperAdapter
import app.ui.callback.AppPromotionObserver
import app.ui.callback.BaseMainFragment
import app.ui.callback.LoadStateObserver
import app.ui.callback.RefreshObserver
import app.ui.callback.SearchRunnable
import app.ui.callback.SortingTimesObserver
import app.ui.callback.WallpaperListObserver
import app.ui.callback.WallpapersListObserver
import app.ui.callback.WallpapersListStateObserver
import app.model.AccessToken
import app.data.repository.AccessTokenResource
import app.data.repository.AppPromotionResource
import app.data.repository.CategoryResource
import app.data.repository.SortingResource
import app.data.repository.SortingTimeResource
import app.model.AppPromotion
import app.model.WallpaperQuery
import app.model.request.AuthRequest
import app.model.request.EmptyRequest
import app.model.request.EmptyModel
import app.model.request.EmptyResponse
import app.core.preferences.PrefKey

import java.util.HashMap
import java.util.UUID

class WallpapersListFragment : BaseMainFragment() {

    lateinit var viewModel: WallpapersListViewModel
    lateinit var wallpaperViewModel: WallpaperViewModel
    lateinit var adapterWallpapers: WallpaperAdapter
    lateinit var adapterCategories: CategoryAdapter
    lateinit var adapterSortings: SortingAdapter
    lateinit var adapterSortingTimes: SortingTimeAdapter
    /**
     * Stays null until onCreateOptionsMenu runs, so updateSortingTimesVisibility can be called
     * before the menu exists and then only skips the menu item.
     */
    var optionsMenu: Menu? = null
    /**
     * Set to true when the list reaches its bottom and reset to false whenever a category, sorting
     * or sorting time is picked.
     */
    var isLoadingMore = false
    lateinit var searchEditTextWatcher: TextWatcher
    /**
     * Maps a view id to the view found for it in the current view hierarchy; created lazily and
     * emptied when the view is destroyed.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for the id, otherwise looks it up in the fragment's root view and
     * caches the result. With no root view it returns null and caches nothing. A lookup that finds
     * nothing stores null, so the next call for that id searches again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        this.setHasOptionsMenu(true)
        viewModel = run {
            // The fragment is the owner here, so this view model lives as long as the fragment and
            // can restore its state from the saved bundle.
            ViewModelProvider(this, SavedStateViewModelFactory(mainActivity.application, this))
                .get(WallpapersListViewModel::class.java)
        }
        // The activity is the owner here, so every fragment of the activity gets the same
        // instance; this is how the wallpaper saved on click reaches the detail screen after
        // navigation.
        wallpaperViewModel = mainActivity.run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this))
                .get(WallpaperViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallpapers_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new watcher is built on each view creation; it is attached in onResume and removed in
        // onPause, and only afterTextChanged acts.
        searchEditTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {

                //filter the categories with the typed text
                adapterCategories.filter.filter(s.toString())
            }
        }
        val context = mainActivity
        // Read from an integer resource, so the number of columns can differ per device
        // configuration.
        val columnsNumber = resources.getInteger(R.integer.wallpapersListColumnsNumber)
        val gridLayoutManager = GridLayoutManager(context, columnsNumber)
        (findCachedView(ResourceIds.wallpapersRecyclerview) as RecyclerView).layoutManager = gridLayoutManager

        // The wallpaper is stored in the shared view model before navigating, so the detail screen
        // already has it when it opens.
        adapterWallpapers = WallpaperAdapter(mainActivity) {
            wallpaperViewModel.saveCurrentWallpaper(it)
            mainActivity.onWallpaperSelected()
            findNavController().navigate(R.id.action_wallpapersListFragment_to_wallpaperDetailFragment)
        }

        (findCachedView(ResourceIds.wallpapersRecyclerview) as RecyclerView).adapter = adapterWallpapers

        // Categories always use two columns, whatever the configuration.
        val gridLayoutManagerCategories = GridLayoutManager(this.context, 2)
        (findCachedView(ResourceIds.categoriesRecyclerView) as RecyclerView).layoutManager = gridLayoutManagerCategories

        // A category pick clears the paging flag, closes the panel and keyboard, and hands the id
        // to the view model; notifyDataSetChanged makes every row rebind.
        adapterCategories = CategoryAdapter {
            isLoadingMore = false
            hideCategories()
            viewModel.setSelectedCategory(it.id)
            adapterCategories.notifyDataSetChanged()
        }
        (findCachedView(ResourceIds.categoriesRecyclerView) as RecyclerView).adapter = adapterCategories

        // Places the sorting entries side by side in rows, with equal space around each.
        val layoutManagerSortings = FlexboxLayoutManager(this.context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.SPACE_AROUND
        }

        (findCachedView(ResourceIds.sortingsRecyclerView) as RecyclerView).layoutManager = layoutManagerSortings

        // Same flow as a category pick, for the sorting panel.
        adapterSortings = SortingAdapter {
            isLoadingMore = false
            hideSortings()
            viewModel.setSelectedSorting(it.id)
            adapterSortings.notifyDataSetChanged()
        }
        (findCachedView(ResourceIds.sortingsRecyclerView) as RecyclerView).adapter = adapterSortings

        val layoutManagerSortingTimes = FlexboxLayoutManager(this.context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.SPACE_AROUND
        }
        (findCachedView(ResourceIds.sortingTimesRecyclerView) as RecyclerView).layoutManager = layoutManagerSortingTimes

        // Same flow again, for the sorting-time panel.
        adapterSortingTimes = SortingTimeAdapter {
            isLoadingMore = false
            hideSortingTimes()
            viewModel.setSelectedSortingTime(it.id)
            adapterSortingTimes.notifyDataSetChanged()
        }
        (findCachedView(ResourceIds.sortingTimesRecyclerView) as RecyclerView).adapter = adapterSortingTimes

        //request an access token when none is loaded yet
        val existingResource = viewModel.accessToken.value
        // The token counts as missing if the LiveData has no value, the value has no data, or the
        // token string is null or empty; a token still held from before, for example after a
        // configuration change, is reused.
        val data: AccessToken? = existingResource?.data
        if (existingResource == null || data == null || data.accessToken.isNullOrEmpty()) {
            // Reads the stored device id; a missing or null value becomes an empty string.
            val uuid = PreferenceManager.getDefaultSharedPreferences(viewModel.appContext)
                .getString(PrefKey.DEVICE_ID.toString(), "") ?: ""
            // Builds "name(code)", such as "1.2(5)"; any failure while reading the package info
            // gives "unknown".
            val version = try {
                val info = viewModel.appContext.packageManager
                    .getPackageInfo(viewModel.appContext.packageName, 0)
                "${info.versionName}(${info.versionCode})"
            } catch (e: Exception) {
                "unknown"
            }
            // For package com.dalrevio.ready2wall at version 1.2 build 5 this gives
            // "android:com.dalrevio.ready2wall:v1.2(5)".
            val agent =
                "android:[PACKAGENAME]:v[APP_VERSION]".replace("[PACKAGENAME]", viewModel.appContext.packageName)
                    .replace("[APP_VERSION]", version)
            // An empty stored id is replaced by a random UUID that is not written back, so every
            // token request made without a stored id sends a different id.
            val androidId = if (uuid != "") uuid else UUID.randomUUID().toString()
            // The client secret is read from a string resource.
            val secret = viewModel.appContext.getString(R.string.reddit_api_key)

            val authRequest = AuthRequest(agent, androidId,
                "https://oauth.reddit.com/grants/installed_client", secret)
            // This replaces the LiveData object itself, so it must come before the observe call
            // below; otherwise the observer would be attached to the old object.
            viewModel.accessToken = AccessTokenResource(viewModel.wallpapersRepository, authRequest, viewModel.wallpapersRepository.appExecutors).getResults()
        }
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.accessToken.observe(viewLifecycleOwner, LoadStateObserver(this))

        adapterWallpapers.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Posting defers the scroll until the current adapter update has been handled.
                Handler().post { (findCachedView(ResourceIds.wallpapersRecyclerview) as RecyclerView).scrollToPosition(0) }
                // Scroll back to the top when the items are moved

            }
        })

        (findCachedView(ResourceIds.wallpapersRecyclerview) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // canScrollVertically with a positive value checks downward; false means the list is
            // at its bottom.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //check if the list can't scroll down any further
                if (!recyclerView.canScrollVertically(10)) {
                    isLoadingMore = true
                    // Paging only starts once a first query exists.
                    if (viewModel.selectionRequest.value != null) {
                        //find the last Wallpaper in the current list
                        val data = viewModel.wallpapersLiveData.value?.data
                        val last = data?.lastOrNull()
                        // The last item's after value is the cursor for the next page; an empty
                        // cursor means there is nothing more to ask for.
                        val lastSeenWallpaper = last?.after ?: ""
                        // Several scroll-state changes can arrive while at the bottom, so the
                        // query is replaced only when the cursor differs. If the current query has
                        // after "x" and the last item also has "x", nothing happens; if the last
                        // item has "y", a query with the same category, sorting and sorting time
                        // and after "y" is set.
                        if (lastSeenWallpaper.isNotEmpty() && viewModel.selectionRequest.value?.after != lastSeenWallpaper) {
                            //prepare the LiveData to request more data
                            viewModel.selectionRequest.setValue(
                                WallpaperQuery(
                                    viewModel.selectionRequest.value!!.idCategory,
                                    viewModel.selectionRequest.value!!.idSorting,
                                    viewModel.selectionRequest.value!!.idSortingTime,
                                    lastSeenWallpaper))
                        }
                    }
                }
            }
        })

        // The base implementation runs only after all views are wired.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Closes the keyboard, then hides the category panel. Any exception from the keyboard step is
     * printed and ignored, so the panel is still hidden.
     */
    fun hideCategories() {
        try {
            val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = mainActivity.currentFocus
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(mainActivity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        // Throws if the fragment currently has no view.
        findCachedView(ResourceIds.categoriesLayout)!!.visibility = View.GONE
    }

    fun hideSortings() {
        findCachedView(ResourceIds.sortingsRecyclerView)!!.visibility = View.GONE
    }

    fun hideSortingTimes() {
        findCachedView(ResourceIds.sortingTimesRecyclerView)!!.visibility = View.GONE
    }

    /**
     * Paired with onResume, so the watcher is attached only while the fragment is resumed and
     * never added twice.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded) {
            (findCachedView(ResourceIds.searchEditText) as EditText).removeTextChangedListener(searchEditTextWatcher)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            (findCachedView(ResourceIds.searchEditText) as EditText).addTextChangedListener(searchEditTextWatcher)
        }
    }

    /**
     * The menu is stored before inflating, and the visibility update runs after inflating, so the
     * sorting-time item exists when it is looked up.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        inflater.inflate(R.menu.menu_wallpaperslist, menu)
        updateSortingTimesVisibility()
    }

    /**
     * Emptying the cache keeps views of the destroyed hierarchy from being returned for the next
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (viewCache != null) viewCache!!.clear()
    }

    /**
     * Empties the cache on demand, so the next lookups search the current view again.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Each action opens its panel when it is hidden and closes the other two, or closes it when it
     * is open, so this menu never leaves two panels open.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_categories -> {
                val isHidden = findCachedView(ResourceIds.categoriesLayout)!!.visibility == View.GONE
                if (isHidden) {
                    findCachedView(ResourceIds.categoriesLayout)!!.visibility = View.VISIBLE
                    hideSortings()
                    hideSortingTimes()
                    // Runs the search step only after the current menu event has finished.
                    Handler().post(SearchRunnable(this))
                } else {
                    hideCategories()
                }

            }

            R.id.action_sortings -> {
                val isHidden = findCachedView(ResourceIds.sortingsRecyclerView)!!.visibility == View.GONE
                if (isHidden) {
                    findCachedView(ResourceIds.sortingsRecyclerView)!!.visibility = View.VISIBLE
                    hideCategories()
                    hideSortingTimes()
                } else {
                    hideSortings()

                }
            }

            R.id.action_sorting_times -> {
                val isHidden = findCachedView(ResourceIds.sortingTimesRecyclerView)!!.visibility == View.GONE
                if (isHidden) {
                    findCachedView(ResourceIds.sortingTimesRecyclerView)!!.visibility = View.VISIBLE
                    hideCategories()
                    hideSortings()
                } else {
                    hideSortingTimes()
                }
            }

        }
        // False is returned for every item, including the ones handled above.
        return false
    }

    /**
     * This method centralize the observing of repositories.
     * */
    fun observeViewModel() {
        //load the categories if none are loaded yet
        val resourceCategories = viewModel.categoriesLiveData.value
        val dataCategories = resourceCategories?.data
        // Categories are reloaded when there is no value, no data or an empty list; the LiveData
        // is replaced before the observe call below so the observer sees the new request.
        if (resourceCategories == null || dataCategories == null || dataCategories.isEmpty()) {
            val ufo = EmptyRequest()
            viewModel.categoriesLiveData = CategoryResource(viewModel.wallpapersRepository, ufo, viewModel.wallpapersRepository.appExecutors).getResults()
        }
        viewModel.categoriesLiveData.observe(viewLifecycleOwner, WallpaperListObserver(this))

        //load the sortings if none are loaded yet
        val resourceSortings = viewModel.sortingLiveData.value
        val dataSortings = resourceSortings?.data
        // Same reload rule for sortings; its observer is attached after any replacement.
        if (resourceSortings == null || dataSortings == null || dataSortings.isEmpty()) {
            val ufo = EmptyModel()
            viewModel.sortingLiveData = SortingResource(viewModel.wallpapersRepository, ufo, viewModel.wallpapersRepository.appExecutors).getResults()
        }
        //subscribing to the sortings response
        viewModel.sortingLiveData.observe(viewLifecycleOwner, WallpapersListObserver(this))

        //load the sorting times if none are loaded yet
        val resourceSortingTimes = viewModel.sortingTimeLiveData.value
        val dataSortingTimes = resourceSortingTimes?.data
        // Same reload rule for sorting times.
        if (resourceSortingTimes == null || dataSortingTimes == null || dataSortingTimes.isEmpty()) {
            val ufo = EmptyResponse()
            viewModel.sortingTimeLiveData = SortingTimeResource(viewModel.wallpapersRepository, ufo, viewModel.wallpapersRepository.appExecutors).getResults()
        }
        //subscribing to the sortings time response
        viewModel.sortingTimeLiveData.observe(viewLifecycleOwner, SortingTimesObserver(this))

        //observe the wallpapers
        viewModel.wallpapersLiveData.observe(viewLifecycleOwner, WallpapersListStateObserver(this))
        //Observe wallpapers requester
        viewModel.selectionRequest.observe(viewLifecycleOwner, RefreshObserver(this))
        //load the app promotion if it isn't loaded yet
        val localResource = viewModel.collectionsLiveData.value
        var localCollection: AppPromotion? = null

        // The promotion is a single object, so only missing data triggers a reload; there is no
        // emptiness check.
        if (localResource?.data != null) {
            localCollection = localResource.data
        }
        if (localCollection == null) {
            viewModel.collectionsLiveData = AppPromotionResource(viewModel.wallpapersRepository, viewModel.wallpapersRepository.appExecutors).getResults()
        }
        viewModel.collectionsLiveData.observe(viewLifecycleOwner, AppPromotionObserver(this))
        //remember that the first start is done
        val editor = PreferenceManager.getDefaultSharedPreferences(viewModel.appContext).edit()
        // Written on every call, not just the first; apply saves it in the background.
        editor.putBoolean(PrefKey.FIRST_START.toString(), false)
        editor.apply()
    }

    /**
     * The first sorting whose enabled flag is set decides through its hasSortingTime flag. With no
     * sortings loaded, or none enabled, the sorting-time item is hidden. For [A(enabled=false),
     * B(enabled=true, hasSortingTime=true)] it is shown.
     */
    fun updateSortingTimesVisibility() {
        val currentlySorting = viewModel.sortingLiveData.value
        val dataCurrentlySorting = currentlySorting?.data ?: arrayListOf()
        //the first selected sorting decides if sorting times are shown
        val showSortingTimes =
            dataCurrentlySorting.firstOrNull { it.enabled }?.hasSortingTime ?: false
        //set visibility for menu only if it is already created
        optionsMenu?.let {
            val item = optionsMenu!!.findItem(R.id.action_sorting_times)
            item?.isVisible = showSortingTimes
        }
    }

}

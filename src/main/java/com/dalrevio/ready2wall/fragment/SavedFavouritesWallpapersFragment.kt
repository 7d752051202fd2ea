/*
 * Shows the favourite saved wallpapers in a grid and turns each item's actions into viewing,
 * applying, sharing or unfavouriting that file. Both view models are taken from the main activity
 * in onCreate, and the adapter callbacks and list observer set up in onViewCreated use them. The
 * tapped node is written to the shared SavedWallpaperViewModel before each navigate call, so the
 * destination screen reads it from there. onResumed copies a fresh load into the list LiveData,
 * and the grid redraws through its observer.
 */
package com.dalrevio.ready2wall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AppGlobals
import app.ui.adapter.FavouriteWallpaperAdapter
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.model.FileNode
import app.ui.callback.BaseMainFragment
import app.ui.callback.shareWallpaper
import app.viewmodel.SavedWallpaperViewModel
import app.viewmodel.SavedWallpapersViewModel
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_saved_all_wallpapers.*
import kotlinx.coroutines.launch

class SavedFavouritesWallpapersFragment : BaseMainFragment() {
	/**
	 * Activity-scoped, so it outlives this fragment and is the same instance any fragment of the
	 * activity gets through the same provider call.
	 */
	lateinit var viewModel : SavedWallpapersViewModel
	/**
	 * Carries the chosen file node to the view and apply screens, which read it after navigation.
	 */
	lateinit var savedWallpaperViewModel: SavedWallpaperViewModel
	lateinit var adapterFavouritesSavedWallpapers : FavouriteWallpaperAdapter

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_saved_all_wallpapers, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The column count comes from an integer resource, so it can vary with resource
		// qualifiers.
		val layoutManager = GridLayoutManager(mainActivity, resources.getInteger(R.integer.savedWallpapersColumnsNumber))
		wallpapersRecyclerview.layoutManager = layoutManager

		// The four lambdas are passed by position; from their bodies they open the viewer, open
		// the apply screen, share, and unfavourite.
		adapterFavouritesSavedWallpapers = FavouriteWallpaperAdapter(
			mainActivity,
			{ fileNode ->
				savedWallpaperViewModel.savedWallpaperLiveData.value = fileNode

				// A failed navigate is swallowed, so a tap never crashes, even though the
				// selection has already been written.
				try {
					NavHostFragment.findNavController(this).navigate(
						R.id.action_savedWallpapersFragment_to_viewSavedWallpaperFragment,
						null,
						null)
				} catch (e: Exception) {
				}
			},
			{ fileNode ->
				// A second quick tap arrives once the first has left this screen, where the action is unknown.
				if (NavHostFragment.findNavController(this).currentDestination?.id != R.id.savedWallpapersFragment) return@FavouriteWallpaperAdapter
				// The selection is set only after the destination check, so a dropped tap leaves
				// it unchanged.
				savedWallpaperViewModel.savedWallpaperLiveData.value = fileNode

				NavHostFragment.findNavController(this).navigate(
					R.id.action_savedWallpapersFragment_to_applySavedWallpaperFragment,
					null,
					null)
			},
			{ fileNode ->
				val event = AnalyticsCategory.Operation
				val paramName = AnalyticsEvent.ShareSavedFavouriteWallpaper
				// The event name is the category, and the specific action travels only as the key
				// of an empty-string parameter.
				val bundle = Bundle()
				bundle.putString(paramName.name, "")
				AppGlobals.firebaseAnalytycs.logEvent(event.name, bundle)

				// Sharing runs as a coroutine in the activity's scope, so it is not cancelled when
				// this fragment's view goes.
				mainActivity.launch { shareWallpaper(this@SavedFavouritesWallpapersFragment, fileNode) }
			},
			{ fileNode ->
				val event = AnalyticsCategory.Operation
				val paramName = AnalyticsEvent.RemoveWallpaperFromFavourites
				val bundle = Bundle()
				bundle.putString(paramName.name, "")
				AppGlobals.firebaseAnalytycs.logEvent(event.name, bundle)

				// The boolean result only picks which message is shown.
				if (viewModel.moveWallpaperToSaved(fileNode)) {
					mainActivity.showMessage(R.string.savedFavouritesWallpapersFragment_unfavourite_wallpaper_success)
				} else {
					mainActivity.showMessage(R.string.savedFavouritesWallpapersFragment_unfavourite_wallpaper_error)
				}
			}
		)

		wallpapersRecyclerview.adapter = adapterFavouritesSavedWallpapers

		// Tied to viewLifecycleOwner, so the observer is removed with the view and a recreated
		// view never gets a duplicate.
		viewModel.favouriteWallpapersLiveData.observe(viewLifecycleOwner, Observer<List<FileNode>> { wallpapers : List<FileNode> ->
			adapterFavouritesSavedWallpapers.submitList(wallpapers)
		})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel = mainActivity.run {
			ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(SavedWallpapersViewModel::class.java)
		}
		savedWallpaperViewModel = mainActivity.run {
			ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(SavedWallpaperViewModel::class.java)
		}

		// This tab adds no options menu items.
		setHasOptionsMenu(false)
	}

	// The list follows the files on disk: it is read again whenever the tab is shown.
	override fun onResumed() {
		// Only the value present when loadFavouriteWallpapers returns is copied.
		viewModel.favouriteWallpapersLiveData.value = viewModel.loadFavouriteWallpapers().value
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}

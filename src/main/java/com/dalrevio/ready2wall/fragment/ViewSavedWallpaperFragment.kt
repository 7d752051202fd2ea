/*
 * Shows one saved wallpaper full screen, with menu items to step to neighbouring wallpapers. It
 * shares the activity-scoped SavedWallpaperViewModel, reading the selected node from
 * savedWallpaperLiveData. The list screen sets that node before navigating here. Next and previous
 * take their node from previewImageLiveData and thumbnailImageLiveData, then store it in the saved
 * state handle under SAVED_WALLPAPER_LIVEDATA_ID. Menu visibility is refreshed both when the menu
 * is created and whenever the selected node changes.
 */
package com.dalrevio.ready2wall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.core.AppGlobals
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.model.FileNode
import app.ui.callback.BaseMainFragment
import app.viewmodel.SavedWallpaperViewModel
import coil.api.load
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_view_saved_wallpaper.*

class ViewSavedWallpaperFragment : BaseMainFragment() {
	lateinit var savedWallpaperViewModel : SavedWallpaperViewModel

	// Stays null until onCreateOptionsMenu runs; until then updateNavigationVisibility changes
	// nothing.
	var menu : Menu? = null

	// Example: a node with left set and right null shows only "previous". A null node hides both
	// items.
	fun updateNavigationVisibility(fileNode: FileNode?) {
		menu?.findItem(R.id.action_previouswallpaper)?.isVisible = fileNode?.left != null
		menu?.findItem(R.id.action_nextwallpaper)?.isVisible = fileNode?.right != null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		savedWallpaperViewModel = mainActivity.run {
			ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(SavedWallpaperViewModel::class.java)
		}

		setHasOptionsMenu(true)
		// An interstitial is offered on each opening of this screen and again on every next or
		// previous step.
		mainActivity.adConsentManager.showInterstitialIfReady()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Null values are ignored, so the last image and menu state stay as they were.
		savedWallpaperViewModel.savedWallpaperLiveData.observe(viewLifecycleOwner) { f ->
			val fileNode : FileNode? = f as FileNode?

			if (fileNode != null) {
				// Coil loads the file asynchronously and crossfades from the image already shown.
				photo_view.load(fileNode.file) {
					crossfade(true)
				}

				// This handles the case where the menu exists before the value changes;
				// onCreateOptionsMenu handles the reverse order.
				updateNavigationVisibility(fileNode)
			}
		}

		// Empty observers; the values are read when a menu item is selected
		savedWallpaperViewModel.previewImageLiveData.observe(viewLifecycleOwner, Observer<FileNode?> { })
		savedWallpaperViewModel.thumbnailImageLiveData.observe(viewLifecycleOwner, Observer<FileNode?> { })
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_view_saved_wallpaper, container, false)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		// The menu is kept so the observer can update its items later.
		this.menu = menu
		inflater.inflate(R.menu.menu_savedwallpaper_detail, menu)

		// The observer may already have fired before the menu existed, so visibility is applied
		// here from the current value.
		val fileNode : FileNode? = savedWallpaperViewModel.savedWallpaperLiveData.value
		updateNavigationVisibility(fileNode)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val analyticsCategory = AnalyticsCategory.Operation

		when (item.itemId) {
			R.id.action_nextwallpaper -> {
				val fileNode : FileNode? = savedWallpaperViewModel.previewImageLiveData.value

				if (fileNode != null) {
					val paramName = AnalyticsEvent.NextSavedWallpaper
					val bundle = Bundle()
					bundle.putString(paramName.name, "")
					AppGlobals.firebaseAnalytycs.logEvent(analyticsCategory.name, bundle)
					mainActivity.adConsentManager.showInterstitialIfReady()
					// Nothing is written when there is no node, so the step is silently skipped.
					savedWallpaperViewModel.savedStateHandle.set(SavedWallpaperViewModel.SAVED_WALLPAPER_LIVEDATA_ID, fileNode)
				}
			}
			R.id.action_previouswallpaper -> {
				val fileNode : FileNode? = savedWallpaperViewModel.thumbnailImageLiveData.value

				if (fileNode != null) {
					val paramName = AnalyticsEvent.PreviousSavedWallpaper
					val bundle = Bundle()
					bundle.putString(paramName.name, "")
					AppGlobals.firebaseAnalytycs.logEvent(analyticsCategory.name, bundle)
					mainActivity.adConsentManager.showInterstitialIfReady()
					savedWallpaperViewModel.savedStateHandle.set(SavedWallpaperViewModel.SAVED_WALLPAPER_LIVEDATA_ID, fileNode)
				}
			}
		}

		// Returning false reports the selection as not consumed, so other menu handlers still
		// receive it.
		return false
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}

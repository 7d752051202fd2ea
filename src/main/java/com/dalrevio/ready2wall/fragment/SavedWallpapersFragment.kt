/*
 * Hosts the saved-wallpaper tabs in a ViewPager linked to a TabLayout, built only once write
 * access to external storage is held. onViewCreated runs the permission check. Without the
 * permission it asks through EasyPermissions, and the AfterPermissionGranted annotation makes the
 * library call the same method again once request 10001 is granted. On that second call the pager
 * is built.
 */
package com.dalrevio.ready2wall.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.adapter.HomePagerAdapter
import app.ui.callback.BaseMainFragment
import app.ui.callback.SavedWallpapersTabConfigurator
import com.google.android.material.tabs.TabLayoutMediator
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_saved_wallpapers.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class SavedWallpapersFragment : BaseMainFragment() {
	/**
	 * This code must match the request code passed below, or the method is not re-run after the
	 * grant.
	 */
	@AfterPermissionGranted(10001)
	private fun loadWallpapersWithPermissionCheck () {
		val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

		if (EasyPermissions.hasPermissions(mainActivity, *perms)) {
			// childFragmentManager makes the page fragments children of this one, and lifecycle
			// ties them to this fragment.
			val savedWallpapersPagerAdapter = HomePagerAdapter(childFragmentManager, lifecycle)
			viewPager.adapter = savedWallpapersPagerAdapter

			// attach() keeps the selected tab and the pager position in step, and the configurator
			// is handed each tab with its position.
			TabLayoutMediator(tabLayout, viewPager, SavedWallpapersTabConfigurator(this)).attach()
		} else {
			// The rationale string is what the library shows when it explains the request.
			EasyPermissions.requestPermissions(
				this,
				getString(R.string.savedWallpapersFragment_write_external_storage_permission_rationale),
				10001,
				*perms)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_saved_wallpapers, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loadWallpapersWithPermissionCheck()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}

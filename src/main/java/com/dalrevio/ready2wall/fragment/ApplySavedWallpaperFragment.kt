/*
 * Shows a saved wallpaper in a crop view, lets the user rotate or flip it, and writes the cropped
 * bitmap to the device wallpaper. The image file comes from a view model shared through the
 * activity and is loaded by Coil into ApplySavedWallpaperCropTarget. The apply menu action opens a
 * screen-choice dialog on Android N and later, whose listener gets this fragment; older versions
 * apply to the home screen at once. applyWallpaper logs an analytics event, shows progress on the
 * main thread, crops and writes on a background dispatcher, then reports success, leaves the
 * screen and notifies the activity's listener.
 */
package com.dalrevio.ready2wall.fragment

import android.app.AlertDialog
import android.app.WallpaperManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.dalrevio.ready2wall.R
import app.core.AppGlobals
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.ui.callback.BaseMainFragment
import app.ui.callback.ApplySavedWallpaperClickListener
import app.ui.callback.ApplySavedWallpaperCropTarget
import app.dialogs.ScreenType
import app.viewmodel.SavedWallpaperViewModel
import coil.Coil
import coil.request.LoadRequestBuilder
import kotlinx.android.synthetic.main.fragment_apply_saved_wallpaper.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApplySavedWallpaperFragment : BaseMainFragment() {

    /**
     * Set in onCreate, so it is ready before onViewCreated starts observing it.
     */
    private lateinit var viewModel: SavedWallpaperViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed on the activity rather than the fragment, so this fragment gets the same instance
        // as anything else using the activity's provider for this class.
        viewModel = getMainActivity().run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(SavedWallpaperViewModel::class.java)
        }
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_apply_saved_wallpaper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so a recreated view does not stack a second observer; a
        // null file leaves the crop view unchanged.
        viewModel.savedWallpaperLiveData.observe(viewLifecycleOwner) { file ->
            if (file != null) {
                // Load the saved wallpaper file into the crop target
                val imageLoader = Coil.loader()
                // The request starts from the shared loader's defaults and only overrides the
                // data, crossfade and target.
                val requestBuilder = LoadRequestBuilder(mainActivity, imageLoader.defaults)
                requestBuilder.data(file.file)
                requestBuilder.crossfade(true)
                requestBuilder.target(ApplySavedWallpaperCropTarget(this))
                imageLoader.load(requestBuilder.build())
            }
        }

        // Rotations and flips act on the same cropImageView that applyWallpaper later reads
        // croppedImage from.
        rotateLeftButton.setOnClickListener {
            cropImageView.rotateImage(-90) // anti-clockwise
        }

        rotateRightButton.setOnClickListener {
            cropImageView.rotateImage(90) // clockwise
        }

        flipHorizontalButton.setOnClickListener {
            cropImageView.flipImageHorizontally()
        }

        flipVerticalButton.setOnClickListener {
            cropImageView.flipImageVertically()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_apply_saved_wallpaper, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_apply) {
            // The per-screen flags used in applyWallpaper need API 24, so older devices skip the
            // choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // The order of these labels must match ApplySavedWallpaperClickListener, which
                // maps the tapped index 0, 1, 2 to home, lock and both.
                val items = arrayOf(
                    getString(R.string.applySavedWallpaperFragment_home),
                    getString(R.string.applySavedWallpaperFragment_lockscreen),
                    getString(R.string.applySavedWallpaperFragment_home_lockscreen)
                )

                // Display the alert dialog on app interface
                AlertDialog.Builder(getMainActivity()).apply {
                    setTitle(getString(R.string.applySavedWallpaperFragment_set_wallpaper))
                    setItems(items, ApplySavedWallpaperClickListener(this@ApplySavedWallpaperFragment))
                }.show()
            }else{
                applyWallpaper(ScreenType.HOMESCREEN)
            }
        }
        return false
    }

    // Apply wallpaper
    fun applyWallpaper(screenType: ScreenType){

        // The event enum's name is the bundle key with an empty value, and the category name is
        // logged as the event name.
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.ApplySavedWallpaper.name, "")
        AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Operation.name, bundle)

        // A crop or write that throws ends the task with a failure message.
        getMainActivity().launch(getMainActivity().taskFailureHandler(R.string.applySavedWallpaperFragment_wallpaper_apply_error)) {

            // The launch context is not fixed here, so UI calls are switched to Main explicitly.
            withContext(Dispatchers.Main) {
                getMainActivity().showProgressDialog(R.string.applySavedWallpaperFragment_wallpaper_apply_task_description)
            }
            withContext(Dispatchers.Default) {
                // Awaiting at once keeps the outer coroutine suspended until the write ends; an
                // exception thrown inside surfaces at await and so ends the task.
                val job = async {

                    val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(getMainActivity())
                    // Get the cropped image and apply it as wallpaper
                    val croppedImage = cropImageView.croppedImage

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // Branches on ScreenType's declaration position: 0 is home, 1 is lock, and
                        // any later constant sets both. A null crop hint uses the whole bitmap,
                        // and false disables backup.
                        when (screenType.ordinal){

                            0 -> {
                                // Set home screen wallpaper
                                wallpaperManager.setBitmap(croppedImage, null, false, WallpaperManager.FLAG_SYSTEM)
                            }
                            1 -> {
                                // Set lock screen wallpaper
                                wallpaperManager.setBitmap(croppedImage, null, false, WallpaperManager.FLAG_LOCK)
                            }
                            else -> {
                                // Two separate writes of the same bitmap, one per flag.
                                wallpaperManager.setBitmap(croppedImage, null, false, WallpaperManager.FLAG_SYSTEM)
                                wallpaperManager.setBitmap(croppedImage, null, false, WallpaperManager.FLAG_LOCK)
                            }
                        }
                    }else{
                        // The single-argument form sets the system wallpaper only.
                        wallpaperManager.setBitmap(croppedImage)
                    }
                }
                job.await()
            }

            withContext(Dispatchers.Main) {
                getMainActivity().hideProgressDialog()
                getMainActivity().showMessage(R.string.applySavedWallpaperFragment_wallpaper_apply_success)
                // The write can outlast the fragment, so navigating up is only tried while it is
                // still attached; the listener below is called either way.
                if (isAdded){
                    NavHostFragment.findNavController(this@ApplySavedWallpaperFragment).navigateUp()
                }
                getMainActivity().getWallpaperAppliedListener().onWallpaperApplied()
            }
        }
    }

    companion object {
        /**
         * Applies the fragment's cropped image to the screens of the chosen type.
         */
        fun applyWallpaperAs(fragment: ApplySavedWallpaperFragment, screenType: ScreenType) = fragment.applyWallpaper(screenType)
    }
}

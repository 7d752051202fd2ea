/*
 * This screen observes a WallpaperViewModel kept in the activity's store, so it shares the
 * wallpaper with other screens of the activity. Each non-null value is loaded with Coil into
 * ApplyWallpaperCropTarget, and the crop view's buttons rotate or flip the image. The apply item
 * opens a three-choice dialog whose listener calls applyWallpaperFromCallback with a ScreenType.
 * That function crops on the calling thread and writes the bitmap on a background dispatcher. It
 * then closes the progress, reports, navigates up and counts an ad operation.
 */
package com.dalrevio.ready2wall.fragment

import android.app.AlertDialog
import android.app.WallpaperManager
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
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.ScreenType
import app.model.Wallpaper
import app.ui.callback.ApplyWallpaperClickListener
import app.ui.callback.ApplyWallpaperCropTarget
import app.ui.callback.BaseMainFragment
import app.viewmodel.WallpaperViewModel
import coil.Coil
import coil.request.LoadRequestBuilder
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_apply_saved_wallpaper.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Crops the wallpaper held by the activity-scoped WallpaperViewModel and sets it as home, lock or
 * both; the counterpart of ApplySavedWallpaperFragment, on the same layout and menu.
 */
class ApplyWallpaperFragment : BaseMainFragment() {

    /**
     * This is set in onCreate; observing it in onViewCreated relies on that order.
     */
    lateinit var viewModel: WallpaperViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is scoped to mainActivity, not this fragment, so the instance and its saved
        // state outlive this screen and are shared with the activity's other fragments.
        viewModel = mainActivity.run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(WallpaperViewModel::class.java)
        }
        // Without this call, onCreateOptionsMenu never runs and the apply item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_apply_saved_wallpaper, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load the wallpaper image into the crop target
        viewModel.wallpaperLiveData.observe(viewLifecycleOwner, Observer { wallpaper: Wallpaper? ->
            if (wallpaper != null) {
                // Each new value starts a fresh load; a null value is skipped, so the crop view
                // keeps its last image.
                val imageLoader = Coil.loader()
                // The request uses the loader's defaults plus crossfade. The result goes to
                // ApplyWallpaperCropTarget, built on this fragment, rather than straight into an
                // ImageView.
                imageLoader.load(LoadRequestBuilder(mainActivity, imageLoader.defaults).data(wallpaper.imageUrl)
                    .crossfade(true).target(ApplyWallpaperCropTarget(this)).build())
            }
        })
        // -90 and 90 turn the image a quarter turn either way. These edits change only the crop
        // view, and croppedImage picks them up later.
        rotateLeftButton.setOnClickListener { cropImageView.rotateImage(-90) }
        rotateRightButton.setOnClickListener { cropImageView.rotateImage(90) }
        flipHorizontalButton.setOnClickListener { cropImageView.flipImageHorizontally() }
        flipVerticalButton.setOnClickListener { cropImageView.flipImageVertically() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // This screen shares the saved-wallpaper screen's menu, so the apply item is
        // R.id.action_apply here too.
        inflater.inflate(R.menu.menu_apply_saved_wallpaper, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_apply) {
            // Items 0, 1 and 2 are home, lock and both, as ApplyWallpaperClickListener reads them.
            AlertDialog.Builder(mainActivity)
                .setTitle(R.string.applySavedWallpaperFragment_set_wallpaper)
                .setItems(arrayOf(getString(R.string.applySavedWallpaperFragment_home),
                    getString(R.string.applySavedWallpaperFragment_lockscreen),
                    getString(R.string.applySavedWallpaperFragment_home_lockscreen)), ApplyWallpaperClickListener(this))
                .show()
        }
        // false is returned even after showing the dialog, so the selection still goes on to other
        // menu handlers.
        return false
    }

    companion object {
        /**
         * This is reached from the click listener with the fragment passed in, so it works through
         * the fragment's fields rather than its own state.
         */
        fun applyWallpaperFromCallback(fragment: ApplyWallpaperFragment, screenType: ScreenType) {
            val activity = fragment.mainActivity
            // The crop is computed here, before the launch, so it includes every rotation and flip
            // made so far and no later ones.
            val croppedImage = fragment.cropImageView.croppedImage
            // A crop or write that throws ends the task with a failure message.
            activity.launch(activity.taskFailureHandler(R.string.applySavedWallpaperFragment_wallpaper_apply_error)) {
                // The progress dialog shows before the write starts. If any step below throws, the
                // failure handler hides it again.
                activity.showProgressDialog(R.string.applySavedWallpaperFragment_wallpaper_apply_task_description)
                // For example, HOMESCREEN_LOCKSCREEN gives FLAG_SYSTEM or FLAG_LOCK, so one write
                // covers both screens.
                val which = when (screenType) {
                    ScreenType.HOMESCREEN -> WallpaperManager.FLAG_SYSTEM
                    ScreenType.LOCKSCREEN -> WallpaperManager.FLAG_LOCK
                    ScreenType.HOMESCREEN_LOCKSCREEN -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                }
                withContext(Dispatchers.Default) {
                    // The null crop hint keeps the whole bitmap, and allowBackup false leaves it
                    // out of backups. which chooses the screens. The call runs on
                    // Dispatchers.Default so the main thread keeps drawing the dialog.
                    WallpaperManager.getInstance(activity).setBitmap(croppedImage, null, false, which)
                }
                // This is reached only if setBitmap returned normally, and it runs back on the
                // main scope.
                activity.hideProgressDialog()
                activity.showMessage(R.string.applySavedWallpaperFragment_wallpaper_apply_success)
                // The user may have left during the write. The NavController is looked up only
                // while the fragment is still attached; otherwise navigation is skipped, but the
                // message and the ad count still happen.
                if (fragment.isAdded) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
                // One ad operation is counted for every successful apply, whether or not this
                // screen is still shown.
                activity.adConsentManager.showInterstitialIfReady()
            }
        }
    }
}

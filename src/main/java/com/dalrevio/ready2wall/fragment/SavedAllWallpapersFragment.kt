/*
 * Lists saved wallpapers in a grid and acts on them. Both view models come from mainActivity, so
 * the list and the chosen wallpaper are shared with that activity's other fragments. The chosen
 * wallpaper is stored in savedWallpaperViewModel before navigating to the view or apply screen.
 * The adapter receives six callbacks, for view, apply, share, add to favourites, remove from
 * favourites and delete, and the last four call extension functions in the companion object. The
 * list is reloaded from disk in onResumed and after a move, and the observer set in onViewCreated
 * sends each new list to the adapter.
 */
package com.dalrevio.ready2wall.fragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.core.AppGlobals
import app.ui.adapter.SavedWallpaperAdapter
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.model.FileNode
import app.ui.callback.BaseMainFragment
import app.ui.callback.DeleteWallpaperAction
import app.ui.callback.ShareWallpaperTask
import app.viewmodel.SavedWallpaperViewModel
import app.viewmodel.SavedWallpapersViewModel
import com.dalrevio.ready2wall.R
import kotlinx.android.synthetic.main.fragment_saved_all_wallpapers.*
import kotlinx.coroutines.launch
import java.io.File

class SavedAllWallpapersFragment : BaseMainFragment() {
    lateinit var viewModel: SavedWallpapersViewModel
    private lateinit var savedWallpaperViewModel : SavedWallpaperViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = mainActivity.run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(SavedWallpapersViewModel::class.java) }
        savedWallpaperViewModel = mainActivity.run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(SavedWallpaperViewModel::class.java) }
        setHasOptionsMenu(false)
    }

    /**
     * Opens the share chooser that ShareWallpaperLaunchTask hands over.
     */
    fun startShareIntent(intent: Intent) = startActivity(intent)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_saved_all_wallpapers, container, false)
    }

    private lateinit var adapterSavedAllWallpapers: SavedWallpaperAdapter
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column count comes from a resource, so it can differ between screen configurations.
        val gridLayoutManager = GridLayoutManager(mainActivity, resources.getInteger(R.integer.savedWallpapersColumnsNumber))
        wallpapersRecyclerview.layoutManager = gridLayoutManager

        adapterSavedAllWallpapers = SavedWallpaperAdapter(
            mainActivity,{
                // navigate is called with null arguments, so the shared savedWallpaperLiveData is
                // the only carrier of the chosen wallpaper here.
                wall -> this.savedWallpaperViewModel.savedWallpaperLiveData.value = wall
                try {
                    NavHostFragment.findNavController(this).navigate(R.id.action_savedWallpapersFragment_to_viewSavedWallpaperFragment, null, null)
                }catch (e: Exception){
                    // Navigation failures are ignored
                }
        },{
            // A second quick tap arrives once the first has left this screen, where the action is unknown.
            wall -> if (NavHostFragment.findNavController(this).currentDestination?.id != R.id.savedWallpapersFragment) return@SavedWallpaperAdapter
            this.savedWallpaperViewModel.savedWallpaperLiveData.value = wall
            NavHostFragment.findNavController(this).navigate(R.id.action_savedWallpapersFragment_to_applySavedWallpaperFragment, null, null)
        },{
            wall -> shareWallpaper(wall)
        },{
            wall -> addToFavourites(wall)
        },{
            wall -> removeFromFavourites(wall)
        },{
            wall -> showDeleteConfirmation(wall)
        })

        wallpapersRecyclerview.adapter = adapterSavedAllWallpapers

        viewModel.savedWallpapersLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            wallList -> adapterSavedAllWallpapers.submitList(wallList)
        })

    }

    // The list follows the files on disk: it is read again whenever the tab is shown.
    override fun onResumed() {
        // loadSavedWallpapers returns a LiveData whose current value is copied at once, and
        // setting it here makes the observer above submit the new list.
        viewModel.savedWallpapersLiveData.value = viewModel.loadSavedWallpapers().value
    }

    companion object {
        fun SavedAllWallpapersFragment.shareWallpaper(file: FileNode) {
            val bundle = Bundle()
            // The event name is the bundle key, with an empty value, and the event is logged under
            // the Operation category name.
            bundle.putString(AnalyticsEvent.ShareSavedAllWallpaper.name, "")
            AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Operation.name, bundle)

            // ShareWallpaperTask runs inside a coroutine launched on mainActivity and receives
            // that coroutine scope, this fragment and the file.
            mainActivity.launch { ShareWallpaperTask(this, this@shareWallpaper, file).run() }
        }

        fun SavedAllWallpapersFragment.addToFavourites(file: FileNode) {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvent.AddWallpaperToFavourites.name, "")
            AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Operation.name, bundle)

            val model = viewModel
            // Move the file into the favourites folder and refresh both lists
            val result = try {
                // renameTo reports failure by returning false. Both lists are reloaded even then,
                // and only an exception from the move or from the reloads reaches the catch.
                val renamed = file.file.renameTo(File(Environment.getExternalStorageDirectory().toString() +
                        "/Ready2Wall/Ready2WallSavedFavouritesWallpapers/" + file.file.name))
                model.savedWallpapersLiveData.value = model.loadSavedWallpapers().value
                model.favouriteWallpapersLiveData.value = model.loadFavouriteWallpapers().value
                renamed
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // The error message therefore shows both for a refused rename and for any exception.
            if (result){
                mainActivity.showMessage(R.string.savedAllWallpapersFragment_favourite_wallpaper_success)
            }else{
                mainActivity.showMessage(R.string.savedAllWallpapersFragment_favourite_wallpaper_error)
            }

        }

        fun SavedAllWallpapersFragment.removeFromFavourites(file: FileNode) {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvent.RemoveWallpaperFromFavourites.name, "")
            AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Operation.name, bundle)

            // Unlike addToFavourites, the move and any list refresh are left to
            // moveWallpaperToSaved, and only its Boolean chooses the message.
            val result = viewModel.moveWallpaperToSaved(file)
            if (result){
                mainActivity.showMessage(R.string.savedAllWallpapersFragment_unfavourite_wallpaper_success)
            }else{
                mainActivity.showMessage(R.string.savedAllWallpapersFragment_unfavourite_wallpaper_error)
            }

        }

        fun SavedAllWallpapersFragment.showDeleteConfirmation(file: FileNode) {
            // Deletion runs only from the positive button. onNegative does nothing, and cancelling
            // the dialog also deletes nothing.
            val onPositive = DeleteWallpaperAction(this, file)
            val onNegative: () -> Unit = {}
            val builder = AlertDialog.Builder(mainActivity)
            builder.setMessage(R.string.savedAllWallpapersFragment_delete_wallpaper_confirm_alert_message)
            builder.setPositiveButton(R.string.savedAllWallpapersFragment_delete_wallpaper_confirm_alert_ok) { _, _ -> onPositive() }
            builder.setNegativeButton(R.string.savedAllWallpapersFragment_delete_wallpaper_confirm_alert_cancel) { _, _ -> onNegative() }
            builder.setCancelable(true)
            builder.show()
        }
    }
}

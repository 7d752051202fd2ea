/*
 * Shows the current wallpaper's details and offers apply, save, share, open-in-browser and
 * previous/next actions. Each wallpaperLiveData value from the activity-scoped WallpaperViewModel
 * rebinds the title, index, author and image and updates which menu items are visible. Previous
 * and next take their targets from previewLiveData and fullLiveData and pass them to
 * saveCurrentWallpaper. The three floating buttons share one ClickHandler class keyed by an
 * integer, and save and share log an analytics event and then run as coroutines on the activity.
 */
package com.dalrevio.ready2wall.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.core.AppGlobals
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.model.Wallpaper
import app.ui.callback.BaseMainFragment
import app.ui.callback.OpenLinkClickListener
import app.ui.callback.SaveWallpaperCoroutine
import app.ui.callback.ShareWallpaperCoroutine2
import app.ui.callback.WallpaperDetailImageTarget
import app.viewmodel.WallpaperViewModel
import coil.Coil
import coil.api.load
import com.github.clans.fab.FloatingActionButton
import com.dalrevio.ready2wall.R
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class WallpaperDetailFragment : BaseMainFragment() {

    lateinit var viewModel: WallpaperViewModel
    var wallpaperBitmap: Bitmap? = null
    /**
     * Set in onCreateOptionsMenu. Until then it is null and updateMenuVisibility changes nothing,
     * so onCreateOptionsMenu repeats the update with the current wallpaper.
     */
    var optionsMenu: Menu? = null

    // Runs again once the requested permission has been granted
    @AfterPermissionGranted(10001)
    private fun saveWallpaperWithPermissionCheck() {
        val perms = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        // When the permission is already held, the save starts at once. Otherwise the request
        // carries the rationale string and code 10001, which is the code the annotation uses to
        // call this method again.
        if (EasyPermissions.hasPermissions(mainActivity, *perms)) {
            onSaveClicked(this)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.wallpaperDetailFragment_write_external_storage_permission_rationale),
                10001,
                *perms
            )
        }
    }

    /**
     * Each item follows one field: open-web needs any wallpaper, previous needs placeholder and
     * next needs note. For example, a wallpaper with a placeholder but no note shows open-web and
     * previous and hides next, and a null wallpaper hides all three.
     */
    fun updateMenuVisibility(wallpaperPreview: Wallpaper?) {
        optionsMenu?.findItem(R.id.action_openweb)?.isVisible = wallpaperPreview != null
        optionsMenu?.findItem(R.id.action_previouswallpaper)?.isVisible =
            wallpaperPreview?.placeholder != null
        optionsMenu?.findItem(R.id.action_nextwallpaper)?.isVisible =
            wallpaperPreview?.note != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = mainActivity.run {
            ViewModelProvider(this, SavedStateViewModelFactory(application, this))
                .get(WallpaperViewModel::class.java)
        }
        setHasOptionsMenu(true)

        // Counts one view each time the fragment is created; the previous and next actions count
        // their own views when they switch wallpaper.
        mainActivity.wallpaperViewTracker.onWallpaperViewed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        inflater.inflate(R.menu.menu_wallpaper_detail, menu)
        updateMenuVisibility(viewModel.wallpaperLiveData.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallpaper_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the share chooser that ShareWallpaperCoroutine2 builds.
     */
    fun startShareActivity(intent: Intent?) = startActivity(intent)

    /**
     * Every branch returns false, unknown items included, so this method never reports a selection
     * as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val category : AnalyticsCategory = AnalyticsCategory.Operation
        when (item.itemId) {
            R.id.action_openweb -> {
                val context = mainActivity
                val wallpaper = viewModel.wallpaperLiveData.value
                // A missing wallpaper and a null postUrl both become the empty string, which the
                // check below turns into an early return.
                var url: String? = if (wallpaper != null) wallpaper.postUrl else ""
                if (url == null) {
                    url = ""
                }
                // No app opens an empty address, so nothing is started for it.
                if (url.isEmpty()) return false
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return false
            }
            R.id.action_nextwallpaper -> {
                // Nothing happens, not even logging, while fullLiveData (the note link) holds no value.
                val next = viewModel.fullLiveData.value
                if (next != null) {
                    // The event is logged under the category's name, with a bundle that has the
                    // event's name as key and an empty string as value.
                    val event: AnalyticsEvent = AnalyticsEvent.NextWallpaper
                    val bundle = Bundle()
                    bundle.putString(event.name, "")
                    AppGlobals.firebaseAnalytycs.logEvent(category.name, bundle)

                    // This is the same counter as in onCreate, so stepping to another wallpaper
                    // counts as a new view just as opening the screen does.
                    mainActivity.wallpaperViewTracker.onWallpaperViewed()

                    viewModel.saveCurrentWallpaper(next)
                }
                return false
            }
            R.id.action_previouswallpaper -> {
                // The previous item comes from previewLiveData (the placeholder link) and is skipped
                // when that holds no value.
                val previous = viewModel.previewLiveData.value
                if (previous != null) {
                    val event: AnalyticsEvent = AnalyticsEvent.PreviousWallpaper
                    val bundle = Bundle()
                    bundle.putString(event.name, "")
                    AppGlobals.firebaseAnalytycs.logEvent(category.name, bundle)

                    mainActivity.wallpaperViewTracker.onWallpaperViewed()

                    viewModel.saveCurrentWallpaper(previous)
                }
                return false
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new value both rebinds the views and refreshes the menu, so once optionsMenu is set
        // the menu follows the wallpaper on screen.
        viewModel.wallpaperLiveData.observe(
            viewLifecycleOwner,
            Observer { wallpaperEntity: Wallpaper? ->
                bindWallpaper(this, wallpaperEntity!!)
                updateMenuVisibility(wallpaperEntity)
            })
        // These observers are shared instances from WallpaperObserver's companion. Observing with
        // viewLifecycleOwner detaches them when the view is destroyed, so the same instances can
        // be registered again for the next view.
        viewModel.previewLiveData.observe(viewLifecycleOwner, WallpaperObserver.loadObserver)
        viewModel.fullLiveData.observe(viewLifecycleOwner, WallpaperObserver.menuObserver)

        // The integer given to ClickHandler picks the action: 0 navigates to the apply screen, 1
        // saves after the permission check and 2 shares.
        requireView().findViewById<FloatingActionButton>(R.id.fab_apply).setOnClickListener(
            ClickHandler(0, this)
        )
        requireView().findViewById<FloatingActionButton>(R.id.fab_save).setOnClickListener(
            ClickHandler(1, this)
        )
        requireView().findViewById<FloatingActionButton>(R.id.fab_share).setOnClickListener(
            ClickHandler(2, this)
        )
    }

    companion object {

        /**
         * Fills the text views and links the author row to OpenLinkClickListener. It then shows
         * the progress bar and hides the image view before the load starts. Coil gets
         * WallpaperDetailImageTarget as its target instead of an ImageView, and the index is shown
         * as plain text, so 42 becomes "42".
         */
        private fun bindWallpaper(
            fragment: WallpaperDetailFragment,
            wallpaper: Wallpaper
        ) {
            fragment.requireView().findViewById<TextView>(R.id.titleTextView).text =
                wallpaper.title
            fragment.requireView().findViewById<TextView>(R.id.upvotesTextView).text =
                wallpaper.index.toString()
            fragment.requireView().findViewById<TextView>(R.id.authorTextView).text =
                wallpaper.authorName
            fragment.requireView().findViewById<LinearLayout>(R.id.authorView).setOnClickListener(
                OpenLinkClickListener(fragment, wallpaper)
            )
            val imageUrl = wallpaper.imageUrl
            fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.wallpaperImageView).visibility =
                View.GONE
            val activity = fragment.mainActivity
            Coil.loader().load(activity, imageUrl) {
                crossfade(true)
                target(WallpaperDetailImageTarget(fragment))
            }
        }

        /**
         * Logs the save event and then starts SaveWallpaperCoroutine on the activity's coroutine
         * scope, so the save is tied to the activity rather than to this fragment's view.
         */
        private fun onSaveClicked(fragment: WallpaperDetailFragment) {
            var event: AnalyticsEvent = AnalyticsEvent.SaveWallpaper
            val bundle = Bundle()
            bundle.putString(event.name, "")
            AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Operation.name, bundle)

            fragment.mainActivity.launch { SaveWallpaperCoroutine(fragment).saveWallpaper() }
        }

        private fun onShareClicked(fragment: WallpaperDetailFragment) {
            var event: AnalyticsEvent = AnalyticsEvent.ShareWallpaper

            val bundle = Bundle()
            bundle.putString(event.name, "")
            AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Operation.name, bundle)

            // An image the store refuses (insertImage gives null, which Uri.parse rejects) ends the task
            // with a failure message.
            fragment.mainActivity.launch(fragment.mainActivity.taskFailureHandler(R.string.wallpaperDetailFragment_share_wallpaper_error)) {
                ShareWallpaperCoroutine2(fragment).shareWallpaper()
            }
        }
    }

    /**
     * One listener class serves all three buttons. i chooses the action, and obj must be a
     * WallpaperDetailFragment because each branch casts it, so any other object throws
     * ClassCastException. A click with any i other than 0, 1 or 2 throws NullPointerException.
     */
    class ClickHandler(private val i: Int, private val obj: Any) :
        View.OnClickListener {

        override fun onClick(v: View) {
            when(i) {
                0 -> {
                    val fragment: WallpaperDetailFragment = obj as WallpaperDetailFragment
                    NavHostFragment.findNavController(fragment).navigate(
                        R.id.action_wallpaperDetailFragment_to_applyWallpaperFragment,
                        null, null
                    )
                }
                1 -> {
                    val fragment: WallpaperDetailFragment = obj as WallpaperDetailFragment
                    // onSaveClicked is reached only through this check, so a save starts only once
                    // write access is held.
                    fragment.saveWallpaperWithPermissionCheck()
                }
                2 -> {
                    val fragment: WallpaperDetailFragment = obj as WallpaperDetailFragment
                    onShareClicked(fragment)
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * i selects the variant, with 0 used for previewLiveData and 1 for fullLiveData. Any other
     * value throws NullPointerException when a change arrives.
     */
    class WallpaperObserver(private val i: Int) : Observer<Wallpaper> {

        companion object {
            val loadObserver = WallpaperObserver(0)
            val menuObserver = WallpaperObserver(1)
        }

        override fun onChanged(wallpaper: Wallpaper?) {
            // Changes are observed without further action
            when(i) {
                0 -> {
                }
                1 -> {
                }
                else -> throw NullPointerException()
            }
        }

    }
}

/*
 * Base for fragments hosted by MainActivity. It stores the host on attach, logs each shown screen
 * to analytics under its class name, clears the options menu, and routes runtime permission
 * results through EasyPermissions. Subclasses get onResumed as a hook after onResume and may
 * override the permission callbacks. A permanent denial opens the app settings dialog.
 */
package app.ui.callback

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsCategory
import app.analytics.AnalyticsEvent
import app.core.AppGlobals
import com.dalrevio.ready2wall.activity.MainActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseMainFragment : Fragment(), EasyPermissions.PermissionCallbacks {
    /**
     * JvmName renames the generated getter so it does not clash with getMainActivity below.
     * Reading the property before onAttach, or after a failed cast, throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("requireMainActivity")
    lateinit var mainActivity: MainActivity
        private set

    // The host activity, for callers that ask for it by method.
    fun getMainActivity() = mainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host other than MainActivity makes this cast throw. The exception is only printed,
            // and mainActivity stays uninitialized.
            mainActivity = context as MainActivity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        onResumed()
    }

    // Hook for subclasses, called from onResume
    open fun onResumed() {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every item already in the menu, including ones added by the activity.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the concrete subclass's name, so each screen logs under its own name.
        val screenSimpleName = javaClass.simpleName

        // Log the shown screen by its class name
        val params = Bundle()
        params.putString(AnalyticsEvent.ScreenName.name, screenSimpleName)
        AppGlobals.firebaseAnalytycs.logEvent(AnalyticsCategory.Screen.name, params)
    }


    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent "don't ask again" denial opens the settings screen. An ordinary denial
        // does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // EasyPermissions reads the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}

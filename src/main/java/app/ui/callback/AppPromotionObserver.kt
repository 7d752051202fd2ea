/*
 * Shows an app promotion dialog once a promotion resource loads successfully. It reads the
 * fragment's view model and the default shared preferences, then saves the promoted package name
 * so the same app is not offered twice in a row. It then inflates the dialog layout and fills in
 * the texts and image. The download, share and no-thanks buttons each receive the shown dialog so
 * they can close it.
 */
package app.ui.callback

import android.app.AlertDialog
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import coil.Coil
import coil.request.LoadRequestBuilder
import app.model.AppPromotion
import app.network.resource.Resource
import app.network.resource.Status
import app.core.preferences.PrefKey
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class AppPromotionObserver<T>(private val fragment: WallpapersListFragment) : Observer<T> {
    override fun onChanged(ev : T) {

        val key = PrefKey.APP_PROMOTION

        // The observer is generic, but its value is always treated as a Resource of an optional
        // AppPromotion. Only SUCCESS with non-null data goes on, and other states do nothing.
        val resource = ev as Resource<AppPromotion?>
        if (resource.status == Status.SUCCESS) {
            val promotion = resource.data ?: return

            // No promotion on the first start
            if (fragment.viewModel.firstStart) {
                return
            }


            // Skip the app promoted last time and this app itself
            val lastPackageName = PreferenceManager.getDefaultSharedPreferences(fragment.viewModel.appContext).getString(key.toString(), "") ?: ""
            // Example: if the last saved package matches the new promotion, nothing is shown. A
            // promotion naming this running app is also dropped, but the saved value is left
            // unchanged.
            if (lastPackageName == promotion.appPackageName || promotion.appPackageName == fragment.requireContext().packageName) {
                return
            }

            // The package is saved before the dialog appears, so it is skipped next time even if
            // the dialog is closed without a choice.
            PreferenceManager.getDefaultSharedPreferences(fragment.viewModel.appContext).edit()
                    .let {
                        it.putString(key.toString(), promotion.appPackageName)
                        it.apply()
                    }

            // Store link built from the package name and shared by the download and share buttons.
            val storeUrl = "https://play.google.com/store/apps/details?id=${promotion.appPackageName}"

            val dialogBuilder = AlertDialog.Builder(fragment.activity)
            val promotionView = LayoutInflater.from(fragment.activity).inflate(R.layout.dialog_app_promotion, null)
            dialogBuilder.setView(promotionView)
            // The back key and outside taps cannot close the dialog, so only the three buttons end
            // it.
            dialogBuilder.setCancelable(false)

            // The views are filled after show() because they belong to the already inflated
            // promotionView, and the buttons need the returned dialog.
            val shareDialog = dialogBuilder.show()

            promotionView.findViewById<TextView>(R.id.app_name_textview).text = promotion.appName
            // From API 24 the flagged overload is used, and older releases fall back to the
            // one-argument form.
            promotionView.findViewById<TextView>(R.id.app_description_textview).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(promotion.appDescription, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(promotion.appDescription)
            }

            val imageLoader = Coil.loader()
            // The image load uses Coil's shared loader defaults and targets the dialog's image
            // view.
            LoadRequestBuilder(promotionView.findViewById<ImageView>(R.id.image_imageview).context, imageLoader.defaults).let {
                it.data(promotion.imageLink)
                it.target(promotionView.findViewById<ImageView>(R.id.image_imageview))

                imageLoader.load(it.build())
            }

            promotionView.findViewById<Button>(R.id.download_button).let {
                it.text = promotion.downloadButton
                it.setOnClickListener(UrlLinkClickListener(fragment, storeUrl, shareDialog))
            }
            promotionView.findViewById<Button>(R.id.share_button).let {
                it.text = promotion.shareButton
                it.setOnClickListener(ShareClickListener(fragment, promotion, storeUrl, shareDialog))
            }
            promotionView.findViewById<Button>(R.id.no_thanks_button).let {
                it.text = promotion.noThanksButton
                it.setOnClickListener(CancelClickListener(shareDialog))
            }

        }
    }
}

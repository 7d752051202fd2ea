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
import app.model.AppPromotion
import app.network.resource.Resource
import app.network.resource.Status
import app.core.preferences.PrefKey
import com.dalrevio.ready2wall.R
import com.dalrevio.ready2wall.fragment.WallpapersListFragment

class AppPromotionObserver<T>(private val fragment: WallpapersListFragment) : Observer<T> {
    override fun onChanged(ev : T) {

        val key = PrefKey.APP_PROMOTION

        val resource = ev as Resource<AppPromotion?>
        if (resource.status == Status.SUCCESS) {
            val promotion = resource.data ?: return

            // No promotion on the first start
            if (PreferenceManager.getDefaultSharedPreferences(fragment.viewModel.appContext).getBoolean(PrefKey.FIRST_START.toString(), true)) {
                return
            }


            // Skip the app promoted last time and this app itself
            val lastPackageName = PreferenceManager.getDefaultSharedPreferences(fragment.viewModel.appContext).getString(key.toString(), "") ?: ""
            if (lastPackageName == promotion.appPackageName || promotion.appPackageName == fragment.H0().packageName) {
                return
            }

            PreferenceManager.getDefaultSharedPreferences(fragment.viewModel.appContext).edit()
                    .let {
                        it.putString(key.toString(), promotion.appPackageName)
                        it.apply()
                    }

            val storeUrl = "https://play.google.com/store/apps/details?id=${promotion.appPackageName}"

            val dialogBuilder = AlertDialog.Builder(fragment.m())
            val promotionView = LayoutInflater.from(fragment.m()).inflate(R.layout.dialog_app_promotion, null)
            dialogBuilder.setView(promotionView)
            dialogBuilder.setCancelable(false)

            val shareDialog = dialogBuilder.show()

            promotionView.findViewById<TextView>(R.id.app_name_textview).text = promotion.appName
            promotionView.findViewById<TextView>(R.id.app_description_textview).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(promotion.appDescription, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(promotion.appDescription)
            }

            val imageLoader = l.a.a()
            l.u.d_2(promotionView.findViewById<ImageView>(R.id.image_imageview).context, imageLoader.a()).let {
                it.a = promotion.imageLink
                it.c(promotionView.findViewById<ImageView>(R.id.image_imageview))

                imageLoader.b(it.a())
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

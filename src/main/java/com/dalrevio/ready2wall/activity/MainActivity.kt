/*
 * onCreate links the toolbar and drawer to the nav graph. It then starts three asynchronous
 * requests, and each answer arrives in its own place: billing initialisation returns to this
 * activity's IBillingHandler methods, the consent update goes to ConsentUpdateListener with
 * adConsentManager, and the review-info request goes to ReviewInfoListener with reviewPrompt.
 * Fragments reach these pieces through public lateinit fields and through helpers for messages,
 * progress and coroutine failures. The activity is itself the coroutine scope, and onDestroy
 * cancels it when it releases billing.
 */
package com.dalrevio.ready2wall.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import app.core.preferences.PrefKey
import app.dialogs.AdConsentManager
import app.dialogs.ConsentUpdateListener
import app.dialogs.ReviewInfoListener
import app.dialogs.ReviewPrompt
import app.ui.bind.NavigationItemListener
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import com.dalrevio.ready2wall.R
import com.google.ads.consent.ConsentInformation
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The single activity: hosts the navigation graph under the drawer and owns the parts that the
 * fragments share (ads and consent, review prompt, billing, messages and progress).
 */
class MainActivity : AppCompatActivity(), CoroutineScope by MainScope(), BillingProcessor.IBillingHandler {

    /**
     * These fields are set only in onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    lateinit var drawerLayout: DrawerLayout
    lateinit var adConsentManager: AdConsentManager
    lateinit var reviewPrompt: ReviewPrompt
    lateinit var bp: BillingProcessor
    lateinit var messageBar: Snackbar
    /**
     * This field is nullable so that hideProgressDialog also works when no dialog is showing; at
     * most one dialog is held at a time.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before every findViewById below, because the views exist only once the
        // layout is set.
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        drawerLayout = findViewById(R.id.drawerLayout)
        // The NavHostFragment is declared in the layout, so it exists once setContentView returns.
        // The cast throws if that id holds a different fragment type.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Because the drawer is given, the start destination shows the drawer toggle and other
        // destinations show an up arrow. onSupportNavigateUp uses the same drawer.
        NavigationUI.setupActionBarWithNavController(this, navController, drawerLayout)
        findViewById<NavigationView>(R.id.navigationView).setNavigationItemSelectedListener(NavigationItemListener(this))
        // One Snackbar serves every message. showMessage only swaps its text, so a later message
        // takes over the same bar.
        messageBar = Snackbar.make(findViewById(R.id.nav_host_fragment), "", Snackbar.LENGTH_LONG)

        // The billing library checks purchases against this licence key. Ownership is recorded
        // later, in onBillingInitialized and onProductPurchased.
        bp = BillingProcessor(this, getString(R.string.billing_licenseKey), this)
        adConsentManager = AdConsentManager(this)
        val consentInformation = ConsentInformation.getInstance(this)
        // The answer arrives later in ConsentUpdateListener, which receives both the manager and
        // this ConsentInformation instance.
        consentInformation.requestConsentInfoUpdate(arrayOf(getString(R.string.admob_publisherId)),
                ConsentUpdateListener(adConsentManager, consentInformation))

        reviewPrompt = ReviewPrompt(this)
        // reviewManager is assigned before the request because the request is made through that
        // field. ReviewInfoListener then stores the result as the prompt's reviewInfo.
        reviewPrompt.reviewManager = ReviewManagerFactory.create(this)
        reviewPrompt.reviewManager.requestReviewFlow().addOnCompleteListener(ReviewInfoListener(reviewPrompt))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one, when reviewInfo may not have arrived
        // yet. The tests show it stores REVIEW_APP_OPENED_TIME when none is stored. A stored time
        // from three days minus a minute ago stays unchanged; one from three days plus a minute
        // ago is replaced.
        reviewPrompt.maybeShowReview()
    }

    /**
     * NavigationUI tries first, opening the drawer or popping the back stack. The default up
     * handling runs only if it handled nothing.
     */
    override fun onSupportNavigateUp(): Boolean =
            NavigationUI.navigateUp(navController, drawerLayout) || super.onSupportNavigateUp()

    /**
     * Reports wallpaper views and applies to the ad counter, as the fragments call it.
     */
    inner class WallpaperOperationTracker {
        // Viewed and applied count alike. Each call adds one to ADS_OPERATION_COUNT, and the tests
        // show the sixth call resets it to 0.
        fun onWallpaperViewed() = adConsentManager.showInterstitialIfReady()

        fun onWallpaperApplied() = adConsentManager.showInterstitialIfReady()
    }

    /**
     * One tracker is created per activity instance. It reads adConsentManager only when called, so
     * calling it before onCreate throws.
     */
    val wallpaperViewTracker = WallpaperOperationTracker()

    /**
     * This returns the same object as wallpaperViewTracker, so views and applies share one
     * tracker.
     */
    fun getWallpaperAppliedListener() = wallpaperViewTracker

    // A wallpaper chosen in the list counts as one operation.
    fun onWallpaperSelected() = adConsentManager.showInterstitialIfReady()

    fun showMessage(resId: Int) {
        messageBar.setText(resId)
        messageBar.show()
    }

    fun showProgressDialog(resId: Int) {
        // Any earlier dialog is dismissed first, so a second call never leaves a dialog that
        // hideProgressDialog can no longer reach.
        hideProgressDialog()
        // The four-argument show creates an indeterminate dialog that the user can't cancel, so
        // only hideProgressDialog closes it.
        progressDialog = ProgressDialog.show(this, null, getString(resId), true)
    }

    fun hideProgressDialog() {
        // With nothing showing, the call does nothing. Clearing the field afterwards stops a later
        // call from dismissing a stale dialog.
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Ends a task that throws: the progress closes and the message [resId] tells of the failure. */
    fun taskFailureHandler(resId: Int) = CoroutineExceptionHandler { _, _ ->
        hideProgressDialog()
        // The handler runs instead of the rest of the failed block, so the hideProgressDialog call
        // that the block would have made later happens here.
        showMessage(resId)
    }

    /**
     * The result is nullable, so callers must handle a product with no listing. The full-version
     * screen shows its price from this.
     */
    fun getProductDetails(productId: String): SkuDetails? = bp.getPurchaseListingDetails(productId)

    private fun storeFullVersion(owned: Boolean) {
        // apply writes to disk asynchronously. Reads through getDefaultSharedPreferences right
        // after still see the new value in memory.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(PrefKey.FULL_VERSION.toString(), owned).apply()
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        // productId isn't checked here. The test calls this with ready2wall_fullversion and then
        // expects no new ad requests and no counting.
        storeFullVersion(true)
    }

    /**
     * Restoring history stores nothing here; FULL_VERSION is written only by onBillingInitialized
     * and onProductPurchased.
     */
    override fun onPurchaseHistoryRestored() {}

    override fun onBillingError(errorCode: Int, error: Throwable?) {}

    override fun onBillingInitialized() {
        // FULL_VERSION is rewritten on every initialisation from what the library reports as
        // owned, so it can go back to false.
        storeFullVersion(bp.isPurchased("ready2wall_fullversion"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing library takes the results of its own purchase flow. For example, the test's
        // request code 32459 with an unverifiable purchase goes to bp and leaves FULL_VERSION
        // false. Other results fall through to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        bp.release()
        // Cancelling the scope before super.onDestroy means coroutines still running, such as an
        // apply in progress, don't run their remaining steps against a destroyed activity.
        cancel()
        super.onDestroy()
    }
}

package app.dialogs

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.tasks.TaskExecutors
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.core.preferences.PrefKey
import androidx.preference.PreferenceManager
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ReviewPrompt(val activity: Activity) {

	lateinit var reviewManager: ReviewManager
	/**
	 * reviewManager must be assigned before maybeShowReview runs with a non-null reviewInfo, or
	 * reading it throws.
	 */
	var reviewInfo: ReviewInfo? = null

	fun maybeShowReview() {
		// With no stored time the default 0 makes the elapsed time huge, so the first check always
		// passes.
		val timeSinceStored = System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(activity).getLong(PrefKey.REVIEW_APP_OPENED_TIME.toString(), 0)

		//read the remote value, falling back to the default one
		// Stays 0 when neither map has the key, which makes every check pass; 3 days gives
		// 259,200,000 ms.
		val openedDays = FirebaseRemoteConfig.getInstance().getLong("review_openedDays")
		val timeInDays = TimeUnit.DAYS.toMillis(openedDays)

		if (timeSinceStored >= timeInDays) {
			val info = reviewInfo
			if (info != null) {
				val manager = reviewManager
				val task = manager.launchReviewFlow(activity, info)

				//set new review open date
				val listener = object : OnCompleteListener<Void> {
					// Resetting the stored time here means the next prompt waits another
					// openedDays from this point.
					override fun onComplete(task: Task<Void>) {

						//store new review open date
						val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
						editor.putLong(PrefKey.REVIEW_APP_OPENED_TIME.toString(), System.currentTimeMillis())
						editor.apply()
					}
				}
				val executor: Executor = TaskExecutors.MAIN_THREAD
				task.addOnCompleteListener(executor, listener)
			}
		}
	}
}

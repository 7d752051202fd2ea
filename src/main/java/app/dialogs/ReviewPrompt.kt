package app.dialogs

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import d.e.b.e.a.h.b
import d.e.b.e.a.h.c
import d.e.b.e.a.j.a
import d.e.b.e.a.j.d_2
import d.e.b.e.a.j.f
import d.e.b.e.a.j.m_2
import d.e.b.e.a.j.p_2
import d.e.d.s.g
import d.e.d.s.m.l_2
import app.core.preferences.PrefKey
import androidx.preference.PreferenceManager
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ReviewPrompt(val activity: Activity) {

	lateinit var reviewManager: c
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
		val handler = g.b().h
		// Stays 0 when neither map has the key, which makes every check pass; 3 days gives
		// 259,200,000 ms.
		var openedDays = 0L
		val activeValue = l_2.b(handler.a, "review_openedDays")
		if (activeValue != null) {
			openedDays = activeValue
		} else {
			val defaultValue = l_2.b(handler.b, "review_openedDays")
			if (defaultValue != null) {
				openedDays = defaultValue
			} else {
				l_2.c("review_openedDays", "Long")
			}
		}
		val timeInDays = TimeUnit.DAYS.toMillis(openedDays)

		if (timeSinceStored >= timeInDays) {
			val info = reviewInfo
			if (info != null) {
				val manager = reviewManager
				val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
				intent.putExtra("confirmation_intent", (info as d.e.b.e.a.h.a).f)
				intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
				val taskSource = m_2<Void>()
				intent.putExtra("result_receiver", b(manager.b, taskSource))
				activity.startActivity(intent)
				val task = taskSource.a

				//set new review open date
				val listener = object : a<Void> {
					// Resetting the stored time here means the next prompt waits another
					// openedDays from this point.
					override fun a(task: p_2<Void>?) {

						//store new review open date
						val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
						editor.putLong(PrefKey.REVIEW_APP_OPENED_TIME.toString(), System.currentTimeMillis())
						editor.apply()
					}
				}
				val executor: Executor = d_2.a
				task.b.a(f(executor, listener))
				task.d()
			}
		}
	}
}

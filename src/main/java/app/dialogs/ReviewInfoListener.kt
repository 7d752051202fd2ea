package app.dialogs

import com.google.android.play.core.review.ReviewInfo
import d.e.b.e.a.j.a
import d.e.b.e.a.j.p_2

class ReviewInfoListener(val reviewPrompt: ReviewPrompt) : a<ReviewInfo> {

	override fun a(task: p_2<ReviewInfo>) {
		// When f() is false, reviewInfo stays null and maybeShowReview shows nothing.
		if (task.f()) {
			reviewPrompt.reviewInfo = task.e()
		}
	}
}

/*
 * Hands a successful review-info result to ReviewPrompt; on failure reviewInfo stays unchanged, so
 * maybeShowReview launches nothing.
 */
package app.dialogs

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

class ReviewInfoListener(val reviewPrompt: ReviewPrompt) : OnCompleteListener<ReviewInfo> {

	override fun onComplete(task: Task<ReviewInfo>) {
		if (task.isSuccessful) {
			reviewPrompt.reviewInfo = task.result
		}
	}
}

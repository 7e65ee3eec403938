package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.norvedex.hanostudio.MainActivity;

/** Launches the review flow once the request has given the activity its ReviewInfo. */
public class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;

    public ReviewCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // The task argument is not read. The check relies on reviewInfo, which only
        // ReviewRequestListener sets after a successful request. While it is still null, no review
        // flow is launched.
        if (activity.reviewInfo != null) {
            activity.reviewManager.launchReviewFlow(activity, activity.reviewInfo);
        }
    }
}

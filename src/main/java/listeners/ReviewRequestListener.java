/*
 * Stores the result of a review request in the activity's reviewInfo, where ReviewCompleteListener
 * looks for it before launching the flow.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.norvedex.hanostudio.MainActivity;

/** Keeps the review request's ReviewInfo in the activity; a failed request is logged. */
public class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;

    public ReviewRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult is read only on success, where it returns the ReviewInfo. On failure,
            // reviewInfo keeps whatever it held before.
            activity.reviewInfo = task.getResult();
        } else {
            Log.w("Review", "Review request failed", task.getException());
        }
    }
}

package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class JobWorkItemFactory {

    /**
     * Create a new piece of work, which can be submitted to jobs.
     */
    public static JobWorkItem createJobWorkItem(Intent intent) {
        // Each call returns a new work item built around the given intent.
        return new JobWorkItem(intent);
    }
}

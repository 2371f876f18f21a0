// Stand-in for data transport's upload work scheduler (JobScheduler based).
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * Delay here is 30 s per attempt; data transport takes it from its scheduler config.
 */
public final class WorkScheduler {
    private final Context context;

    public WorkScheduler(Context context) {
        this.context = context;
    }

    public void a(W1.i transport, int attempt, boolean force) {
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        int id = transport.backendName.hashCode();
        if (!force && jobs.getPendingJob(id) != null) return;
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", transport.backendName);
        extras.putInt("attemptNumber", attempt);
        jobs.schedule(new JobInfo.Builder(id, new ComponentName(context, WorkScheduler.class))
                .setMinimumLatency(30000L * attempt).setExtras(extras).build());
    }
}

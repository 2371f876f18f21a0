// Stand-in for data transport's uploader as MessageTask sees it (event store and clock).
package upload;

import store.Clock;
import store.EventLog;

public final class UploadTask {
    public final EventLog eventLog;
    public final Clock clock;

    public UploadTask(EventLog eventLog, Clock clock) {
        this.eventLog = eventLog;
        this.clock = clock;
    }
}

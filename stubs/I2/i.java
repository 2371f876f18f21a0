// Stand-in for Play services' Task (obfuscated I2.i): completes once, with a result or an exception, and then tells its listeners.
package I2;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final List<d_2> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    void complete(Object result, Exception exception) {
        List<d_2> waiting;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run on the completing thread here, or on the adding thread below; Play
        // services runs them on the main thread.
        for (d_2 listener : waiting) listener.p(this);
    }

    public i addOnCompleteListener(d_2 listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.p(this);
        return this;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Play services throws its RuntimeExecutionException here, not a plain RuntimeException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}

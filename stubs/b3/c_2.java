// Stand-in for Firebase's DefaultHeartBeatController (obfuscated b3.c_2): what it is built from.
package b3;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public final class c_2 {
    public final Context context;
    public final String persistenceKey;
    public final Set<Object> consumers;
    public final Supplier<Object> userAgentPublisher;
    public final Executor executor;

    /**
     * Only stores its arguments, while Firebase's controller also builds heartbeat storage from
     * the context and persistence key.
     */
    public c_2(Context context, String persistenceKey, Set<Object> consumers,
               Supplier<Object> userAgentPublisher, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentPublisher = userAgentPublisher;
        this.executor = executor;
    }
}

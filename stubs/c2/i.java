// Stand-in for data transport's work initializer (obfuscated c2.i): the store and the scheduler.
package c2;

import scheduling.WorkScheduler;

public final class i {
    public final d2.h_2 b;
    public final WorkScheduler c;

    public i(d2.h_2 b, WorkScheduler c) {
        this.b = b;
        this.c = c;
    }
}

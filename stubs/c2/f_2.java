// Stand-in for data transport's offline reschedule section (obfuscated c2.f_2).
package c2;

public final class f_2 implements e2.b_2 {
    private final h_2 task;
    private final W1.i transport;
    private final int attempt;

    public f_2(h_2 task, W1.i transport, int attempt) {
        this.task = task;
        this.transport = transport;
        this.attempt = attempt;
    }

    @Override public Object c() {
        task.d.a(transport, attempt + 1, false);
        return null;
    }
}

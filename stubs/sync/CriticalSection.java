// Stand-in for data transport's critical section run under the guard.
package sync;

public interface CriticalSection {
    Object execute();
}

// Stand-in for data transport's synchronization guard.
package sync;

public interface Guard {
}

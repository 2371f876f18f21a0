// Stand-in for data transport's event store interface.
package store;

public interface EventLog {
}

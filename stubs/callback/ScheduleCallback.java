// Stand-in for data transport's schedule callback (never kept by the caller).
package callback;

public interface ScheduleCallback {
}

// Stand-in for data transport's schedule callback: told null once an event is stored, else the error.
package callback;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}

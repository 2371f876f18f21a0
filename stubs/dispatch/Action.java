// Stand-in for media3's posted listener call: sends its event number to the listener.
package dispatch;

import listeners.TrackListener;

public final class Action implements Runnable {
    private final int event;
    private final TrackListener listener;

    public Action(int event, TrackListener listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override public void run() {
        listener.a(event);
    }
}

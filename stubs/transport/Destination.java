// Stand-in for data transport's transport context, keyed by backend name.
package transport;

public final class Destination {
    public final String backendName;

    public Destination(String backendName) {
        this.backendName = backendName;
    }
}

// Stand-in for data transport's transport context (obfuscated W1.i).
package W1;

public final class i {
    public final String backendName;

    public i(String backendName) {
        this.backendName = backendName;
    }
}

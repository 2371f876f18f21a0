// Stand-in for data transport's synchronization failure (obfuscated e2.a_2), unchecked.
package e2;

public final class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}

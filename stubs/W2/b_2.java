// Stand-in for firebase-encoders' encoding exception (obfuscated W2.b_2), unchecked.
package W2;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}

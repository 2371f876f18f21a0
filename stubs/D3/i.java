// Stand-in for the Kotlin runtime's Unit (obfuscated D3.i).
package D3;

public final class i {
    public static final i a = new i();
}

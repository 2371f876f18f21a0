// Stand-in for media3's analytics event time (obfuscated i0.a_2).
package i0;

public final class a_2 {
}

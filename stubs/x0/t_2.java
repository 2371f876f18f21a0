// Stand-in for media3's load event info (obfuscated x0.t_2).
package x0;

public final class t_2 {
}

// Stand-in for media3's cue group (obfuscated c0.c_2).
package c0;

public final class c_2 {
}

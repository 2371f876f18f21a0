// Stand-in for media3's seeker interface that maps a time to a sample number (obfuscated F0.h_2).
package F0;

public interface h_2 {
    long e(long timeUs);
}

// Stand-in for media3's FLAC stream metadata (obfuscated F0.u_2).
package F0;

public final class u_2 {
    public final int e;
    public final long j;

    public u_2(int sampleRate, long totalSamples) {
        e = sampleRate;
        j = totalSamples;
    }
}

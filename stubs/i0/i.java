// Stand-in for media3's playback stats tracker fields (obfuscated i0.i).
package i0;

import a0.G_2;

public final class i {
    public G_2 o;
    public int y;
    public int z;
    public int w;
}

// Stand-in for media3's player implementation: skip-silence flag, listener set, media metadata (obfuscated h0.E_2).
package h0;

import a0.B;

import d0.n_2;

public final class E_2 {
    public boolean b0;
    public final n_2 n = new n_2();
    public B R = new B();
}

// Stand-in for androidx's transition effect (obfuscated n_2): whether it runs for a pop.
package androidx.fragment.app;

public class n_2 {
    public final boolean o;

    public n_2(boolean o) {
        this.o = o;
    }
}

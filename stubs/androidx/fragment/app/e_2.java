// Stand-in for androidx's animation effect (obfuscated e_2): its effect info.
package androidx.fragment.app;

public class e_2 {
    public final SpecialEffectsInfo c;

    public e_2(SpecialEffectsInfo c) {
        this.c = c;
    }
}

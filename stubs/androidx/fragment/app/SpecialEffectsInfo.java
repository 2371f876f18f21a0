// Stand-in for androidx's SpecialEffectsInfo (an unnamed type under the obfuscation): the operation an effect belongs to.
package androidx.fragment.app;

public class SpecialEffectsInfo {
    public final D0_2 a;

    public SpecialEffectsInfo(D0_2 a) {
        this.a = a;
    }
}

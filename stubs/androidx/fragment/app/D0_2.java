// Stand-in for androidx's SpecialEffectsController.Operation (obfuscated D0_2): a fragment's operation, complete once its last effect completes.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class D0_2 {
    public final Fragment c;
    public final List<e_2> effects = new ArrayList<>();
    public boolean complete;

    public D0_2(Fragment c) {
        this.c = c;
    }

    public void c(e_2 effect) {
        if (effects.remove(effect) && effects.isEmpty()) {
            complete = true;
        }
    }
}

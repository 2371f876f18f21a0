/*
 * Applies a boolean later, in one of two unrelated ways chosen by mode. Mode 0 treats target as a
 * Flutter result and answers the call with the boolean. Any other mode casts target to L_2 and
 * writes the boolean into the E_2 reached through its holder.
 */
package app.tdlib;

import D0.L_2;

import h0.E_2;
import h0.y_2;
import h0.z_2;

import io.flutter.plugin.common.MethodChannel;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean value;

    public DeferredAction(Object target, boolean value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                ((MethodChannel.Result) target).success(Boolean.valueOf(value));
                return;
            default:
                z_2 holder = ((L_2) target).b;
                E_2 impl = holder.a;
                // Only a changed value is stored and passed on through impl.n.e(23, ...), so
                // setting the same boolean again sends nothing.
                if (impl.b0 != value) {
                    impl.b0 = value;
                    impl.n.e(23, new y_2(value));
                    return;
                }
                return;
        }
    }
}

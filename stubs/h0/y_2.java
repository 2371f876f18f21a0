// Stand-in for media3's skip-silence-changed listener event (obfuscated h0.y_2).
package h0;

import a0.K_2;

import d0.k_2;

public final class y_2 implements k_2 {
    private final boolean enabled;

    public y_2(boolean enabled) {
        this.enabled = enabled;
    }

    @Override public void a(Object listener) {
        ((K_2) listener).onSkipSilenceEnabledChanged(enabled);
    }
}

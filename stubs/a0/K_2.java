// Stand-in for media3's player listener (obfuscated a0.K_2).
package a0;

import java.util.List;

public interface K_2 {
    default void onMediaMetadataChanged(B metadata) {
    }

    default void onAudioAttributesChanged(d_2 attributes) {
    }

    default void onCues(c0.c_2 cues) {
    }

    default void onCues(List cues) {
    }

    default void onMetadata(D_2 metadata) {
    }

    default void onSkipSilenceEnabledChanged(boolean enabled) {
    }
}

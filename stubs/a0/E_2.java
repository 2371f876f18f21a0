// Stand-in for media3's MIME type helper (obfuscated a0.E_2).
package a0;

import java.util.Locale;
import java.util.Map;

public final class E_2 {
    private static final Map<String, String> ALIASES =
            Map.of("audio/x-flac", "audio/flac", "audio/mp3", "audio/mpeg", "audio/x-wav", "audio/wav");

    public static String n(String mimeType) {
        if (mimeType == null) return null;
        // Trims whitespace first, unlike media3's normalizeMimeType, which only lowercases before
        // mapping the aliases.
        String lower = mimeType.trim().toLowerCase(Locale.ROOT);
        return ALIASES.getOrDefault(lower, lower);
    }
}

// Stand-in for the Kotlin runtime's string helpers contains, lastIndex, startsWith (obfuscated Y3.i).
package Y3;

public final class i {
    public static boolean L(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }

    public static int M(CharSequence text) {
        return text.length() - 1;
    }

    public static boolean R(String text, String prefix) {
        return text.startsWith(prefix);
    }
}

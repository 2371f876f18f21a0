// Stand-in for androidx's FragmentTransition (obfuscated r0_2): the platform transition implementation.
package androidx.fragment.app;

public final class r0_2 {
    public static final w0_2 a = new w0_2();
}

// Stand-in for androidx's FragmentTransitionImpl (obfuscated w0_2).
package androidx.fragment.app;

public class w0_2 {
}

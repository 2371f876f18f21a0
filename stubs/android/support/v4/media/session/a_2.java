// Stand-in for the Kotlin runtime's listOf(element) (merged under android.support.v4.media.session.a_2).
package android.support.v4.media.session;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    public static List p(Object element) {
        return Collections.singletonList(element);
    }
}

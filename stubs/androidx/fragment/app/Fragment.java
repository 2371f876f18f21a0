// Stand-in for androidx's Fragment: the shared-element callback of its enter transition.
package androidx.fragment.app;

import android.app.SharedElementCallback;

public class Fragment {
    public SharedElementCallback enterTransitionCallback;

    public SharedElementCallback getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}

// Stand-in for a view matcher interface (obfuscated B3.c_2).
package B3;

import android.view.View;

public interface c_2 {
    boolean b(View view);
}

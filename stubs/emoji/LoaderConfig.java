// Stand-in for emoji2's background default loader (emoji.LoaderConfig): the context it finds the font provider from.
package emoji;

import android.content.Context;

public class LoaderConfig {
    public final Context source;

    public LoaderConfig(Context source) {
        this.source = source;
    }
}

// Stand-in for emoji2's DefaultEmojiCompatConfig (loader.Loaders): a font loader for the first emoji font provider installed, or null.
package loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import fontload.FontLoader;
import fontload.LoaderHolder;

public final class Loaders {
    public static LoaderHolder create(Context context) {
        Intent query = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(query, 0)) {
            if (info.providerInfo != null) {
                return new LoaderHolder(new FontLoader(context, info.providerInfo.authority));
            }
        }
        return null;
    }
}

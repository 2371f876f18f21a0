// Stand-in for emoji2's FontRequestMetadataLoader (fontload.FontLoader): reads the emoji font from its provider on the executor it is given.
package fontload;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.concurrent.Executor;

public class FontLoader {
    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final Uri font;

    public FontLoader(Context context, String authority) {
        this.context = context;
        this.font = Uri.parse("content://" + authority + "/emojicompat-emoji-font");
    }

    public void load(LoadCallback callback) {
        synchronized (lock) {
            executor.execute(() -> {
                // Reads the font URI directly; emoji2 fetches it through FontsContractCompat,
                // checking the provider's certificates.
                try (InputStream in = context.getContentResolver().openInputStream(font)) {
                    callback.onLoaded(in.readAllBytes());
                } catch (Throwable e) {
                    callback.onFailed(e);
                }
            });
        }
    }
}

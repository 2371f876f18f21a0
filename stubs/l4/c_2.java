// Stand-in for a library class whose static content Uri the replies read (obfuscated l4.c_2).
package l4;

import android.net.Uri;
import android.provider.MediaStore;

public final class c_2 {
    public static final Uri j = MediaStore.Files.getContentUri("external");
}

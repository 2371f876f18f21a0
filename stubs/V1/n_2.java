// Stand-in for data transport's log response (obfuscated V1.n_2): the server's next request wait.
package V1;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class n_2 {
    public final long a;

    private n_2(long a) {
        this.a = a;
    }

    public static n_2 a(Reader reader) throws IOException {
        // Never closed here, unlike data transport's parser, which closes the reader.
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                return new n_2(json.nextLong());
            }
            json.skipValue();
        }
        throw new IOException("Response is missing nextRequestWaitMillis");
    }
}

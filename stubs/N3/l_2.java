// Stand-in for the Kotlin runtime's File.copyTo (obfuscated N3.l_2).
package N3;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class l_2 {
    public static File I(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath());
        return target;
    }
}

// Stand-in for data transport's batched log request (obfuscated V1.j_2).
package V1;

import java.util.List;

public final class j_2 {
    public final List<Object> a;

    public j_2(List<Object> a) {
        this.a = a;
    }
}

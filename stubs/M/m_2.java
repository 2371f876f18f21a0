// Stand-in for data transport's client-metrics builder (obfuscated M.m_2).
package M;

import java.util.List;

public final class m_2 {
    public Long g;
    public List<Object> h;
    public Object i_2;
    public String j;

    public m_2(int kind, boolean frozen) {
    }
}

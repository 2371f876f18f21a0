// Stand-in for media3's extractor output (obfuscated F0.q).
package F0;

public interface q {
    J_2 v(int id, int type);

    void i();

    void g(t_2 seekMap);
}

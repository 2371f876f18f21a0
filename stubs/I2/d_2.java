// Stand-in for Play services' task completion listener (obfuscated I2.d_2).
package I2;

public interface d_2 {
    void p(i task);
}

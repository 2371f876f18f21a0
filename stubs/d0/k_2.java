// Stand-in for media3's listener-set event, run once per listener (obfuscated d0.k_2).
package d0;

public interface k_2 {
    void a(Object listener);
}

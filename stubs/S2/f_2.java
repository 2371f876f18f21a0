// Stand-in for Firebase's component factory (obfuscated S2.f_2).
package S2;

public interface f_2 {
    Object d(u_2 container);
}

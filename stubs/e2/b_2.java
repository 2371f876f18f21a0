// Stand-in for data transport's critical section (obfuscated e2.b_2).
package e2;

public interface b_2 {
    Object c();
}

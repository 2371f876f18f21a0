// Stand-in for data transport's synchronization guard (obfuscated e2.c_2).
package e2;

public interface c_2 {
}

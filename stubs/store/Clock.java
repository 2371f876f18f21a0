// Stand-in for data transport's wall clock (read as now(), or as i() under its obfuscated name).
package store;

public interface Clock {
    long now();

    default long i() {
        return now();
    }
}

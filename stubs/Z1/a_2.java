// Stand-in for data transport's client-metrics class whose static the metrics read touches (obfuscated Z1.a_2).
package Z1;

public final class a_2 {
    public static int e;
}

// Stand-in for Firebase's Qualified component key (obfuscated S2.s_2): a type with an optional qualifier.
package S2;

public record s_2(Class qualifier, Class type) {
    public static s_2 a(Class type) {
        return new s_2(null, type);
    }
}

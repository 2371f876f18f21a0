// Stand-in for data transport's function run on the store's database or cursor.
package store;

public interface DatabaseFunction {
    Object apply(Object input);
}

// Stand-in for data transport's transport backend interface.
package backend;

public interface Backend {
}

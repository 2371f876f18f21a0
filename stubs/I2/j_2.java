// Stand-in for Play services' TaskCompletionSource (obfuscated I2.j_2): the side that completes its Task.
package I2;

public class j_2 {
    private final i task = new i();

    public i getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception error) {
        task.complete(null, error);
    }
}

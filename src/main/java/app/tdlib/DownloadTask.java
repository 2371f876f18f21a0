/*
 * Holds one download's file id, task id, completion callback and last emit time, with equality
 * based on all four values.
 */
package app.tdlib;

/** One download task. {@link #lastEmitMs} starts at 0. */
public final class DownloadTask {
  public final int fileId;
  public final String taskId;
  public final OnceStringCallback onComplete;
  /**
   * Volatile, so an update on one thread is visible to others. It is part of equals and hashCode,
   * so a task's hash changes whenever this is updated.
   */
  public volatile long lastEmitMs;

  public DownloadTask(int fileId, String taskId, OnceStringCallback onComplete) {
    this.fileId = fileId;
    this.taskId = taskId;
    this.onComplete = onComplete;
    this.lastEmitMs = 0L;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DownloadTask)) return false;
    DownloadTask t = (DownloadTask) o;
    return fileId == t.fileId && taskId.equals(t.taskId)
      && onComplete.equals(t.onComplete) && lastEmitMs == t.lastEmitMs;
  }

  @Override
  public final int hashCode() {
    int r = Integer.hashCode(fileId);
    r = 31 * r + taskId.hashCode();
    r = 31 * r + onComplete.hashCode();
    return 31 * r + Long.hashCode(lastEmitMs);
  }

  @Override
  public final String toString() {
    return "DownloadTask(fileId=" + fileId + ", taskId=" + taskId
      + ", onComplete=" + onComplete + ", lastEmitMs=" + lastEmitMs + ")";
  }
}

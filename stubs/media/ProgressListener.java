package media;

/**
 * Stand-in for the media library's progress callback of a long video job.
 */
public interface ProgressListener {
    void onProgress(float progress);

    void onSuccess();

    void onFailure();
}

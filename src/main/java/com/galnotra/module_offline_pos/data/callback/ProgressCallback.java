package com.galnotra.module_offline_pos.data.callback;

/**
 * Callback interface for progress updates.
 */
public interface ProgressCallback {
    /**
     * Same signature as the default progress method of DataCallback.
     */
    void onProgressUpdate(int processed, int total, String message);
}

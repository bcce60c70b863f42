/*
 * Reports an async result or error message to the caller; progress updates are optional and
 * ignored by default.
 */
package com.galnotra.module_offline_pos.data.callback;

public interface DataCallback<T> {
    void onSuccess(T data);
    void onError(String errorMessage);
    // 默认实现，避免强制子类实现
    default void onProgressUpdate(int processed, int total, String message) {}
}

/*
 * Gives the UI the product catalogue through LiveData flags for loading, the product list, errors
 * and sync status. Full and incremental syncs go to the repository wrapped in syncCallback, which
 * clears the loading flag and updates status or error before forwarding the result. Single
 * lookups, the existence check and the count run on a two-thread pool, and their callbacks are
 * posted back to the main looper. Clearing runs on its own thread and empties the list LiveData.
 * Sync progress from the repository is written to syncStatusMessage with setValue, so the
 * repository has to report progress on the main thread.
 */
package com.galnotra.module_offline_pos.ui.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.model.Articulo;
import com.galnotra.module_offline_pos.data.repository.ArticuloRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArticuloViewModel extends AndroidViewModel {

    private static final String TAG = "ArticuloViewModel";

    // UI状态的LiveData
    private final MutableLiveData<Boolean> _isLoading = new MutableLiveData<>();
    /**
     * The public field exposes the same object as its private MutableLiveData under the read-only
     * type, so observers can watch but not set it; the same pairing holds for the three fields
     * below.
     */
    public LiveData<Boolean> isLoading = _isLoading;

    private final MutableLiveData<List<Articulo>> _articulos = new MutableLiveData<>();
    public LiveData<List<Articulo>> articulos = _articulos;

    private final MutableLiveData<String> _errorMessage = new MutableLiveData<>();
    public LiveData<String> errorMessage = _errorMessage;

    private final MutableLiveData<String> _syncStatusMessage = new MutableLiveData<>();
    public LiveData<String> syncStatusMessage = _syncStatusMessage;

    private final ArticuloRepository articuloRepository;
    private final ExecutorService executorService;
    private final Handler mainHandler;

    public ArticuloViewModel(@NonNull Application application) {
        super(application);
        articuloRepository = new ArticuloRepository(application);
        // Shared by the lookup, existence and count methods, so at most two of those queries run
        // at once and the rest wait in the queue.
        executorService = Executors.newFixedThreadPool(2); // 创建一个线程池
        mainHandler = new Handler(Looper.getMainLooper()); // 获取主线程Handler
        // Only the message is shown; processed and total are dropped. setValue throws off the main
        // thread, so this lambda must be invoked on the main thread.
        articuloRepository.setProgressCallback((processed, total, message) -> _syncStatusMessage.setValue(message));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets queued lookups finish but rejects new ones, so calling a pool-based method
        // after this throws RejectedExecutionException.
        executorService.shutdown();
    }

    /**
     * 全量同步：清空本地商品表，再下载全部商品。须在主线程调用，进度写入 syncStatusMessage。
     */
    public void syncAllArticulos(DataCallback<Integer> callback) {
        // setValue here means the sync must be started from the main thread.
        _isLoading.setValue(true);
        articuloRepository.syncAllArticulos(syncCallback(callback));
    }

    /**
     * 增量同步：下载上次成功同步以来变动的商品（since 为毫秒时间戳）。
     */
    public void syncArticulosIncremental(DataCallback<Integer> callback) {
        _isLoading.setValue(true);
        // The last sync time is sent as its decimal string, e.g. a stored 1500 becomes "1500".
        articuloRepository.syncArticulosIncremental(String.valueOf(articuloRepository.getLastSyncTime()), syncCallback(callback));
    }

    /**
     * Both paths reset _isLoading before forwarding, so the flag set by either sync method always
     * comes back down. The forwarded callback is called without a null check, so it must be
     * non-null.
     */
    private DataCallback<Integer> syncCallback(DataCallback<Integer> callback) {
        return new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                _isLoading.setValue(false);
                // For a count of 42 the status reads "同步完成，共 42 条商品".
                _syncStatusMessage.setValue("同步完成，共 " + count + " 条商品");
                callback.onSuccess(count);
            }

            @Override
            public void onError(String errorMessage) {
                _isLoading.setValue(false);
                _errorMessage.setValue(errorMessage);
                callback.onError(errorMessage);
            }
        };
    }

    /**
     * 根据ID或条码查询商品。
     * @param searchTerm 搜索词。
     * @param callback 请求结果回调
     */
    public void loadArticuloByIdOrBarcode(String searchTerm, DataCallback<Articulo> callback) {
        // The query runs on a pool thread; whatever the repository returns, including null, is
        // posted to the main thread as a success.
        executorService.execute(() -> {
            try {
                Articulo articuloByIdOrBarcode = articuloRepository.getArticuloByIdOrBarcode(searchTerm);
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(articuloByIdOrBarcode));
                }
            } catch (Exception e) {
                if (callback != null) {
                    // Exceptions are turned into an onError message prefixed with "查询商品出错: ", and
                    // the callback always runs on the main thread.
                    mainHandler.post(() -> callback.onError("查询商品出错: " + e.getMessage()));
                }
            }
        });
    }

    /**
     * 检查本地是否有商品数据。
     * @param callback 请求结果回调
     */
    public void hasLocalArticulos(DataCallback<Boolean> callback) {
        executorService.execute(() -> {
            try {
                // Runs off the main thread; only the boolean result crosses back through
                // mainHandler.
                boolean hasArticulos = articuloRepository.hasLocalArticulos();
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(hasArticulos);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onError("检查本地商品数据时出错: " + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 获取本地商品总数
     * @param callback 请求结果回调
     */
    public void getArticuloCount(DataCallback<Integer> callback) {
        executorService.execute(() -> {
            try {
                // Same pattern as the existence check: a blocking repository call on the pool,
                // with the result or error message posted to the main thread.
                int articuloCount = articuloRepository.getArticuloCount();
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(articuloCount);
                    }
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onError("获取商品总数时出错: " + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 清空本地所有商品数据
     */
    public void clearLocalArticulos(DataCallback<Integer> callback) {
        _isLoading.setValue(true);
        // Clears any earlier error first, so observers do not show a stale failure while the clear
        // is running.
        _errorMessage.setValue(null);
        _syncStatusMessage.setValue("正在清空本地商品数据..."); // Use status message LiveData

        // 创建新线程执行数据库操作
        new Thread(() -> {
            try {
                // 执行清空数据库的操作
                int deletedCount = articuloRepository.clearAllLocalArticulos();

                // 更新UI
                new Handler(Looper.getMainLooper()).post(() -> {
                    _isLoading.setValue(false);
                    _syncStatusMessage.setValue("本地商品数据已清空。"); // Use status message LiveData
                    // 清空UI中显示的文章列表
                    _articulos.setValue(new ArrayList<>());
                    if (callback != null) {
                        callback.onSuccess(deletedCount);
                    }
                });
            } catch (Exception e) {
                // 错误处理通过主线程执行
                new Handler(Looper.getMainLooper()).post(() -> {
                    _isLoading.setValue(false);
                    // The same prefixed text goes to both errorMessage and the callback.
                    _errorMessage.setValue("清空数据失败: " + e.getMessage());
                    if (callback != null) {
                        callback.onError("清空数据失败: " + e.getMessage());
                    }
                });
            }
        }).start();
    }
}

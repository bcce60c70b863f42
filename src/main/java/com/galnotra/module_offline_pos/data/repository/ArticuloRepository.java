/*
 * Coordinates the remote article service with the local article DAO. A full sync empties the local
 * table, asks the API service to fetch every article, then checks that the table has rows and
 * stores the completion time. An incremental sync passes a start time to the API service and runs
 * the same check, without clearing anything first. The isSyncing flag stops a second sync from
 * starting while one is pending, and it is cleared when a sync finishes, fails or is cancelled.
 * Local lookup, search and count methods call refreshDatabaseConnection on the DAO before each
 * query and turn exceptions into empty results.
 */
package com.galnotra.module_offline_pos.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.callback.ProgressCallback;
import com.galnotra.module_offline_pos.data.local.database.ArticuloDao;
import com.galnotra.module_offline_pos.data.model.Articulo;
import com.galnotra.module_offline_pos.data.remote.ArticuloApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * Articulo数据仓库类
 * 负责协调API服务和本地数据库操作，提供商品数据的统一访问接口
 */
public class ArticuloRepository {
    private static final String TAG = "ArticuloRepository";
    // 用于存储和获取上次同步时间的 SharedPreferences 键
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";

    private final ArticuloApiService articuloApiService;
    private final ArticuloDao articuloDao;
    private final Context applicationContext; // 用于SharedPreferences
    /**
     * Only kept so getProgressCallback can return it; the progress reporting itself goes through
     * the API service that receives it in setProgressCallback.
     */
    private ProgressCallback progressCallback; // 用于回调进度给外部
    
    // 标记当前是否有正在进行的同步任务
    private boolean isSyncing = false;

    /**
     * 构造函数，初始化Repository依赖的API服务和数据库DAO
     * @param context 应用上下文。
     */
    public ArticuloRepository(Context context) {
        // The DAO, the API service and the preferences all get the application context, so the
        // repository does not keep a shorter-lived context alive.
        this.applicationContext = context.getApplicationContext();
        this.articuloDao = new ArticuloDao(this.applicationContext);
        this.articuloApiService = new ArticuloApiService(this.applicationContext);
    }

    /**
     * 执行所有商品的全量同步。
     * 此方法先清空本地数据库，再通过API获取所有商品并保存到本地数据库。
     * @param callback 数据回调，用于通知同步结果。
     */
    public void syncAllArticulos(DataCallback<Integer> callback) {
        // A rejected request reports through the same onError channel as a real failure and leaves
        // the flag untouched, because the running sync still owns it.
        if (isSyncing) {
            Log.d(TAG, "已有同步任务在进行中，忽略此次请求");
            callback.onError("已有同步任务在进行中");
            return;
        }
        
        Log.d(TAG, "开始全量同步商品数据...");
        // The flag is set before the synchronous clear, so a second call arriving during the clear
        // or the network request is rejected.
        isSyncing = true;
        
        // 1. 清空本地数据库中的旧数据，以进行全量刷新
        Log.d(TAG, "清空本地数据库以准备全量同步");
        // The clear happens before the network call, so if the API request later fails, the table
        // stays empty until a later sync succeeds. If the DAO throws, the count is 0 and is only
        // logged.
        int deletedCount = clearAllLocalArticulos();
        Log.d(TAG, "清空了 " + deletedCount + " 条旧数据");
        
        // 验证数据库是否真的被清空
        boolean hasData = hasLocalArticulos();
        // hasLocalArticulos returns false when its own query throws, so an error during this check
        // lets the sync continue rather than stopping it here.
        if (hasData) {
            Log.e(TAG, "清空数据库失败，仍有数据存在，中止同步");
            callback.onError("清空数据库失败，无法继续同步");
            isSyncing = false;
            return;
        }
        
        // 2. 通过 API 获取所有商品数据
        articuloApiService.getAllArticulos(new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer syncedCount) {
                // 同步成功后，验证本地数据库中确实有数据
                boolean hasNewData = hasLocalArticulos();
                Log.d(TAG, "同步完成后验证: 数据库中" + (hasNewData ? "有" : "没有") + "数据");
                
                // Example: the API reports 120 articles and the table is still empty, so this is
                // an error. If it reports 0 and the table is empty, the sync is still treated as a
                // success.
                if (syncedCount > 0 && !hasNewData) {
                    Log.e(TAG, "同步异常: 报告成功同步了 " + syncedCount + " 条数据，但数据库中没有数据");
                    callback.onError("同步异常: 数据未成功保存到数据库");
                    isSyncing = false;
                    return;
                }
                
                // 保存最后同步时间
                saveLastSyncTime(System.currentTimeMillis());
                // The timestamp stored just above is taken when this success callback runs, not
                // when the sync started.
                callback.onSuccess(syncedCount);
                Log.d(TAG, "全量同步完成，插入/更新了 " + syncedCount + " 条数据。");
                // The flag is cleared only after the caller's callback returns, so isSyncing() is
                // still true inside onSuccess, and a sync started from there is rejected.
                isSyncing = false;
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "全量同步失败: " + error);
                // As on the success path, the caller's onError runs while the flag is still set,
                // so a retry started from inside it is refused.
                callback.onError(error);
                isSyncing = false;
            }
        });
    }

    /**
     * 执行商品的增量同步。
     * 此方法将通过API获取自指定日期以来更新或新增的商品。
     * @param lastSyncTime 增量同步的起始日期。
     * @param callback 数据回调，用于通知同步结果。
     */
    public void syncArticulosIncremental(String lastSyncTime, DataCallback<Integer> callback) {
        if (isSyncing) {
            Log.d(TAG, "已有同步任务在进行中，忽略此次请求");
            callback.onError("已有同步任务在进行中");
            return;
        }
        
        // The start time string is passed unchanged to getArticulosSince. The repository does not
        // read the stored last sync time itself, so the caller supplies it.
        Log.d(TAG, "开始增量同步商品数据，从日期: " + lastSyncTime);
        isSyncing = true;
        
        // 1. 通过 API 获取自 lastSyncTime 以来的商品数据
        articuloApiService.getArticulosSince(lastSyncTime, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer syncedCount) {
                // 有数据同步时，验证本地数据库中确实有数据
                if (syncedCount > 0) {
                    // The check only runs when the count is positive and only detects a completely
                    // empty table. When older rows exist, it passes no matter how many new rows
                    // were written.
                    boolean hasNewData = hasLocalArticulos();
                    Log.d(TAG, "增量同步完成后验证: 数据库中" + (hasNewData ? "有" : "没有") + "数据");
                    
                    if (!hasNewData) {
                        Log.e(TAG, "同步异常: 报告成功同步了 " + syncedCount + " 条数据，但数据库中没有数据");
                        callback.onError("同步异常: 数据未成功保存到数据库");
                        isSyncing = false;
                        return;
                    }
                }
                
                // 保存最后同步时间
                saveLastSyncTime(System.currentTimeMillis());
                callback.onSuccess(syncedCount);
                Log.d(TAG, "增量同步完成，插入/更新了 " + syncedCount + " 条数据。");
                isSyncing = false;
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "增量同步失败: " + error);
                callback.onError(error);
                isSyncing = false;
            }
        });
    }
    
    /**
     * 检查本地数据库中是否有商品数据。
     * 
     * @return 如果本地数据库中有商品数据，则返回 true；否则，返回 false。
     */
    public boolean hasLocalArticulos() {
        try {
            // 确保数据库连接是最新的
            articuloDao.refreshDatabaseConnection();
            // Any exception from the refresh or the query makes the result false, which callers
            // cannot tell apart from an empty table.
            return articuloDao.hasArticulos();
        } catch (Exception e) {
            Log.e(TAG, "检查本地商品数据时出错: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 清空本地数据库中的所有商品数据。
     * 
     * @return 被删除的记录数量。
     */
    public int clearAllLocalArticulos() {
        try {
            // 确保数据库连接是最新的
            articuloDao.refreshDatabaseConnection();
            // Returns the DAO's deleted-row count. On an exception it returns 0, the same value as
            // when there was nothing to delete.
            return articuloDao.clearAllArticulos();
        } catch (Exception e) {
            Log.e(TAG, "清空本地商品数据时出错: " + e.getMessage(), e);
            return 0;
        }
    }

    /**
     * 根据 SKU 或条码从本地数据库查询单个商品。
     * @param skuOrBarcode 商品的 SKU 或条码。
     * @return Articulo 对象，如果未找到则返回 null。
     */
    public Articulo getArticuloByIdOrBarcode(String skuOrBarcode) {
        try {
            // 确保数据库连接是最新的
            articuloDao.refreshDatabaseConnection();
            // A null result means either that nothing matched or that the query threw.
            return articuloDao.getArticuloByIdOrBarcode(skuOrBarcode);
        } catch (Exception e) {
            Log.e(TAG, "查询商品时出错: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * 根据关键字模糊查询本地数据库中的商品。
     * @param query 搜索关键字。
     * @return 匹配的 Articulo 列表。
     */
    public List<Articulo> searchArticulos(String query) {
        try {
            // 确保数据库连接是最新的
            articuloDao.refreshDatabaseConnection();
            // A fresh empty list is returned on error, so callers always get a non-null list even
            // when the DAO fails.
            return articuloDao.searchArticulos(query);
        } catch (Exception e) {
            Log.e(TAG, "模糊查询商品时出错: " + e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * 取消所有以 "ArticuloApiService" 为标签的 OkGo 请求（同步请求的标签），并重置同步状态。
     */
    public void cancelAllRequests() {
        // This cancels the requests tagged by ArticuloApiService. The flag is
        // cleared here whether or not a request was in flight.
        OkGo.getInstance().cancelTag("ArticuloApiService");
        // The flag is cleared even if nothing was running, which lets the next sync call start
        // immediately.
        isSyncing = false;
    }
    
    /**
     * 清理资源并取消正在进行的请求。
     */
    public void onDestroy() {
        // Pending tagged requests are cancelled and the flag is reset before the API service is
        // asked to release its own resources.
        cancelAllRequests();
        if (articuloApiService != null) {
            articuloApiService.onDestroy();
        }
    }

    /**
     * 从 SharedPreferences 获取上次成功同步的时间戳。
     * @return 上次同步的时间戳 (毫秒)。如果从未同步过，返回 0。
     */
    public long getLastSyncTime() {
        // 使用 Application Context 获取 SharedPreferences
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE);
        // A value of 0 means no sync has ever succeeded. It reads the same preferences file and
        // key that saveLastSyncTime writes.
        return sharedPreferences.getLong(KEY_LAST_SYNC_TIME, 0); // 默认从未同步为 0
    }

    /**
     * 将当前时间戳保存到 SharedPreferences 作为上次同步时间。
     * @param timestamp 要保存的时间戳 (毫秒)。
     */
    private void saveLastSyncTime(long timestamp) {
        // 使用 Application Context 获取 SharedPreferences
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_LAST_SYNC_TIME, timestamp);
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // getLastSyncTime sees the new value right away.
        editor.apply(); // 异步提交
    }

    /**
     * 设置进度回调监听器，用于向外部报告下载进度。
     * 该回调将被传递给内部的 ArticuloApiService。
     * @param callback 进度回调接口的实例。
     */
    public void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
        if (articuloApiService != null) {
            // The callback is forwarded when it is set, so replacing it later means calling this
            // method again.
            articuloApiService.setProgressCallback(callback); // 传递给 API 服务
        }
    }

    /**
     * 获取当前注册的进度回调监听器。
     * @return 当前进度回调接口的实例，如果未设置则返回 null。
     */
    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    /**
     * 检查当前是否有同步任务正在进行。
     * @return 如果正在进行同步则返回 true，否则返回 false。
     */
    public boolean isSyncing() {
        // A plain field read, reflecting the flag that the sync callbacks and cancelAllRequests
        // maintain.
        return isSyncing;
    }

    /**
     * 获取本地数据库中的商品总数。
     * @return 商品总数，如果出错则返回 0。
     */
    public int getArticuloCount() {
        try {
            articuloDao.refreshDatabaseConnection();
            // As with the other queries, 0 is returned both for an empty table and for a failed
            // query.
            return articuloDao.getArticuloCount();
        } catch (Exception e) {
            Log.e(TAG, "获取商品总数时出错: " + e.getMessage(), e);
            return 0;
        }
    }
}

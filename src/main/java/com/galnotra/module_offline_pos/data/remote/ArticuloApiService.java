/*
 * Downloads article records from a sync server as newline-delimited JSON and saves them to the
 * local database in batches, sending progress and a final count to callbacks on the main thread.
 * Both public fetch methods issue a GET through OkGo and pass the unread response body to
 * processResponseStreamAsync, which runs processResponseStream on one background thread. That
 * method parses each line, groups records into batches whose size follows free memory, and writes
 * each batch through saveBatchToDatabase with retries. The volatile isCancelled flag stops the
 * read loop and silences callbacks, and batchSaveFailed carries a failed batch from the save step
 * into verifyDataSaved. Set a ProgressCallback before fetching to see progress, and call onDestroy
 * to stop the executor.
 */
package com.galnotra.module_offline_pos.data.remote;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.galnotra.common.SettingsManager;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.callback.ProgressCallback;
import com.galnotra.module_offline_pos.data.local.database.ArticuloDao;
import com.galnotra.module_offline_pos.data.local.database.OfflinePosDatabaseHelper;
import com.galnotra.module_offline_pos.data.model.Articulo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * Each instance owns its DAO, its executor and its cancel and failure flags, so two instances sync
 * independently of each other.
 */
public class ArticuloApiService {
    private static final String TAG = "ArticuloApiService";
    /**
     * Starting batch size used only when more than 1000 MB is free; the size rotation in
     * processResponseStream can later go as high as 600.
     */
    private static final int BATCH_SIZE = 500;

    private final ArticuloDao articuloDao;
    private final Gson gson;
    private final ExecutorService executorService;
    private final Handler mainHandler;
    /**
     * Volatile because cancelRequests writes it on the caller's thread, while the executor thread
     * and main-thread runnables read it.
     */
    private volatile boolean isCancelled = false;
    /** Set when a batch could not be saved. Used only on the executor thread. */
    private boolean batchSaveFailed = false;
    /**
     * Read inside runnables on the main thread; when it is null, progress is only logged.
     */
    private ProgressCallback progressCallback;
    private final Context applicationContext;

    /**
     * The single-thread executor runs the streams of consecutive fetches one after another in
     * submission order, never in parallel, which keeps batchSaveFailed confined to one thread. The
     * handler is bound to the main looper, so every posted callback runs on the UI thread.
     */
    public ArticuloApiService(Context context) {
        // 使用应用程序上下文而不是Activity上下文，避免内存泄漏
        this.applicationContext = context.getApplicationContext();
        this.gson = new Gson();
        this.articuloDao = new ArticuloDao(context);
        this.executorService = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }


    public void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    /**
     * Full download. It clears isCancelled first, so a cancel from an earlier sync does not stop
     * this one, and it reports the number of parsed records through callback.
     */
    public void getAllArticulos(DataCallback<Integer> callback) {
        isCancelled = false;

        // Host and port are read from SettingsManager on every call, so changed settings take
        // effect on the next fetch.
        String baseUrl = "http://" + SettingsManager.getIp() + ":" + SettingsManager.getSyncPort();

        if (baseUrl.isEmpty()) {
            callback.onError("Base URL 未配置，无法获取所有商品。");
            return;
        }


        // A new client is built for each request; the 300 s read timeout keeps a slow stream from
        // being cut off between chunks, while connect and write stay at 60 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS) // 较长的读取超时，适应大数据流
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        // convertResponse returns the raw body, so OkGo does not buffer the download; the stream
        // is read line by line later on the executor.
        OkGo.<ResponseBody>get(baseUrl + "/stream_articulos_all_jsonl")
                .tag(TAG)
                .client(client)
                .execute(new Callback<ResponseBody>() {
                    @Override
                    public void onStart(Request<ResponseBody, ? extends Request> request) {
                        Log.d(TAG, "开始下载全量商品数据...");
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Log.d(TAG, "下载全量商品数据成功，开始处理...");
                        // The body is handed on unread; the final success or error comes from the
                        // executor path, not from this listener.
                        processResponseStreamAsync(response.body(), callback);
                    }

                    @Override
                    public void onCacheSuccess(Response<ResponseBody> response) {
                        // A cached response is handled the same way as a network response.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ResponseBody> response) {
                        String reason = response.getException() != null ? response.getException().getMessage() : "未知错误";
                        Log.e(TAG, "下载全量商品数据失败: " + reason);
                        String errorMsg = "下载商品数据失败: " + reason;
                        // Posted through mainHandler so that download errors reach the caller on
                        // the UI thread, like the results from processing.
                        mainHandler.post(() -> callback.onError(errorMsg));
                    }

                    @Override
                    public void onFinish() {
                        // Runs when the HTTP exchange ends. Processing has already moved to the
                        // executor by then, so records may still be saving when this logs.
                        mainHandler.post(() -> {
                            Log.d(TAG, "全量商品数据处理完成");
                        });
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // 不需要处理上传进度
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Logging only; the byte counts are not turned into progress events.
                        Log.d(TAG,"downloadProgress："+progress.currentSize+" / "+progress.totalSize);
                    }

                    @Override
                    public ResponseBody convertResponse(okhttp3.Response response) throws Throwable {
                        // The body is returned unconsumed and stays open until
                        // processResponseStream closes its reader.
                        return response.body();
                    }
                });
    }

    /**
     * Incremental download. The timestamp goes to the server unchanged as the query parameter
     * since, and the result is reported in the same way as in getAllArticulos.
     */
    public void getArticulosSince(String timestamp, DataCallback<Integer> callback) {
        isCancelled = false;

        String baseUrl = "http://" + SettingsManager.getIp() + ":" + SettingsManager.getSyncPort();

        Map<String, String> params = new HashMap<>();
        params.put("since", timestamp);

        // 创建OkHttpClient，设置超时时间
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS) // 较长的读取超时，适应大数据流
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        OkGo.<ResponseBody>get(baseUrl + "/stream_articuloextra_since_jsonl")
                .tag(TAG)
                .client(client)
                .params(params)

                .execute(new Callback<ResponseBody>() {
                    @Override
                    public void onStart(Request<ResponseBody, ? extends Request> request) {
                        Log.d(TAG, "开始下载增量商品数据...");
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Log.d(TAG, "下载增量商品数据成功，开始处理...");
                        processResponseStreamAsync(response.body(), callback);
                    }

                    @Override
                    public void onCacheSuccess(Response<ResponseBody> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<ResponseBody> response) {
                        // No raw response means there is no HTTP status to inspect. This branch
                        // calls callback directly instead of posting through mainHandler, so it
                        // runs on whatever thread OkGo delivers onError on.
                        if (response.getRawResponse() == null) {
                            String errorMsg = "下载增量商品数据失败: 响应为空";
                            Log.e(TAG, errorMsg);
                            callback.onError(errorMsg);
                            return;
                        }

                        int httpCode = response.getRawResponse().code();
                        Log.d(TAG, "增量同步HTTP响应码: " + httpCode);

                        // A 404 counts as success with zero records. For example, when nothing
                        // changed since the timestamp, the caller gets onSuccess(0), no batch is
                        // written and no progress event is sent.
                        if (httpCode == 404) {
                            // 404表示没有新数据，这不算错误
                            Log.i(TAG, "没有新数据需要同步，服务器返回404");
                            mainHandler.post(() -> callback.onSuccess(0)); // 返回0条记录表示成功
                        } else if (httpCode == 500) {
                            // 500表示服务器内部错误，这是一个错误
                            Log.i(TAG, "下载增量商品数据失败，服务器返回500");
                            mainHandler.post(() -> callback.onError("下载增量商品数据失败，服务器返回500"));
                        } else {
                            // 其他错误
                            String errorMsg = "下载增量商品数据失败: " + (response.getException() != null ? response.getException().getMessage() : "未知错误") + ", HTTP响应码: " + httpCode;
                            Log.e(TAG, errorMsg);
                            mainHandler.post(() -> callback.onError(errorMsg));
                        }
                    }

                    @Override
                    public void onFinish() {
                        mainHandler.post(() -> {
                            Log.d(TAG, "增量商品数据处理完成");
                        });
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // 不需要处理上传进度
                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public ResponseBody convertResponse(okhttp3.Response response) throws Throwable {
                        return response.body();
                    }
                });
    }

    /**
     * If the executor was shut down by onDestroy, the body is closed to release the connection and
     * no callback is called at all. Otherwise the stream is processed on the executor thread.
     */
    private void processResponseStreamAsync(ResponseBody responseBody, DataCallback<Integer> originalCallback) {
        if (executorService.isShutdown()) {
            if (responseBody != null) {
                responseBody.close();
            }
            return;
        }
        executorService.submit(() -> {
            // The wrapper posts each outcome to the main thread and checks isCancelled again when
            // the post runs, so a result that finishes after cancelRequests is dropped. This
            // applies to the cancellation error as well, as long as the flag stays set.
            DataCallback<Integer> callback = new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    mainHandler.post(() -> {
                        if (!isCancelled) {
                            originalCallback.onSuccess(data);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    mainHandler.post(() -> {
                        if (!isCancelled) {
                            originalCallback.onError(error);
                        }
                    });
                }
            };

            processResponseStream(responseBody, callback);
        });
    }

    /**
     * Reads one JSON object per line, flushes full batches to the database, reports progress, and
     * ends by verifying the save or by reporting cancellation or an IO error. totalProcessed
     * counts successfully parsed lines, not stored rows.
     */
    private void processResponseStream(ResponseBody responseBody, DataCallback<Integer> callback) {
        BufferedReader reader = null;
        try {
            if (responseBody == null) {
                callback.onError("服务器返回为空");
                return;
            }

            Log.d(TAG, "开始处理响应流，Content-Length: " + responseBody.contentLength());
            Log.d(TAG, "开始处理数据流，无法准确估计总记录数");

            List<Articulo> articuloBatch = new ArrayList<>();
            int totalProcessed = 0;
            int batchCount = 0;
            // Reset for each stream, because the field lives longer than one sync and a failure
            // from an earlier run must not carry over.
            batchSaveFailed = false;

            // 根据可用内存动态调整批处理大小
            ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Stays at 300 when no ActivityManager is available.
            int currentBatchSize = 300; // 默认批处理大小

            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // availMem is in bytes, and dividing by 1048576 gives MiB. With 1500 MiB free the
                // size becomes 500, with 700 MiB it becomes 300, and with 400 MiB it becomes 200.
                long availableMemoryMB = memoryInfo.availMem / 1048576L; // 转换为MB

                Log.d(TAG, "当前可用内存: " + availableMemoryMB + " MB");

                // 根据可用内存调整批处理大小
                if (availableMemoryMB > 1000) { // 如果可用内存超过1GB
                    currentBatchSize = BATCH_SIZE; // 使用更大的批处理大小
                    Log.d(TAG, "内存充足，使用大批处理大小: " + currentBatchSize);
                } else if (availableMemoryMB > 500) { // 如果可用内存在500MB-1GB之间
                    currentBatchSize = 300; // 使用中等批处理大小
                    Log.d(TAG, "内存适中，使用较大批处理大小: " + currentBatchSize);
                } else { // 如果可用内存不超过500MB
                    currentBatchSize = 200; // 使用小批处理大小
                    Log.d(TAG, "内存较少，使用中等批处理大小: " + currentBatchSize);
                }
            }

            // A failure here is only logged; every later save gets its own retries and connection
            // refreshes.
            try {
                // 预先确保数据库连接是活动的
                articuloDao.refreshDatabaseConnection();
            } catch (Exception e) {
                Log.e(TAG, "初始化数据库连接失败: " + e.getMessage(), e);
                // 继续执行，因为saveBatchToDatabase方法会处理错误
            }

            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            reader = new BufferedReader(new InputStreamReader(responseBody.byteStream()));
            String line;
            long startTime = System.currentTimeMillis();
            int lastReportedProgress = 0;
            long databaseSaveTime = 0;
            long lastDatabaseResetTime = startTime;
            double highestProcessingSpeed = 0;
            // Starts at the initial size, so the fallback at the memory-limited branch always has
            // a valid value.
            int optimalBatchSize = currentBatchSize;

            // 初始化进度显示
            updateProgressOnMainThread(0, 0, "开始处理数据...");

            // Cancellation is checked once per line, so the loop ends at the next line it reads;
            // records still held in articuloBatch are not saved, because the remainder step also
            // checks the flag.
            while ((line = reader.readLine()) != null && !isCancelled) {
                if (line.trim().isEmpty()) {
                    continue;
                }

                // A parse failure affects only its own line, and the batch and counters stay as
                // they were.
                try {
                    Articulo articulo = gson.fromJson(line, Articulo.class);
                    articuloBatch.add(articulo);
                    totalProcessed++;

                    // The list is cleared after every flush and the size only changes after that
                    // clear, so a batch never holds more records than currentBatchSize.
                    if (articuloBatch.size() >= currentBatchSize) {
                        batchCount++;

                        // 每处理20批或经过5分钟，重新获取数据库实例
                        long now = System.currentTimeMillis();
                        // The database is refreshed before batches 20, 40, 60 and so on, or when
                        // more than 300000 ms have passed since the last reset. The helper is
                        // reset first and then the DAO refreshes, in that order.
                        boolean shouldRefreshDatabase = batchCount % 20 == 0 ||
                                                       (now - lastDatabaseResetTime > 5 * 60 * 1000);
                        if (shouldRefreshDatabase) {
                            try {
                                Log.d(TAG, "处理第 " + batchCount + " 批前重置数据库实例（" +
                                      (batchCount % 20 == 0 ? "按批次计划" : "按时间计划") + "）");
                                // 关闭现有实例并重新获取
                                OfflinePosDatabaseHelper.resetInstance(applicationContext);
                                articuloDao.refreshDatabaseConnection();
                                // Updated only after a reset succeeds, so a failed reset is
                                // attempted again at the next batch.
                                lastDatabaseResetTime = now;
                            } catch (Exception e) {
                                Log.e(TAG, "重置数据库实例失败: " + e.getMessage(), e);
                            }
                        }

                        long batchStartTime = System.currentTimeMillis();
                        saveBatchToDatabase(articuloBatch, batchCount, false);
                        long batchEndTime = System.currentTimeMillis();
                        long batchDuration = batchEndTime - batchStartTime;
                        databaseSaveTime += batchDuration;

                        // 每处理100条或每5批更新一次进度
                        int processedSinceLastReport = totalProcessed - lastReportedProgress;
                        // Each flush adds at least 200 records, because every reachable batch size
                        // is 200 or more, so this condition holds after every batch and progress
                        // is reported once per batch.
                        if (processedSinceLastReport >= 100 || batchCount % 5 == 0) {
                            // 使用已处理的记录数更新进度，总数未知
                            String message = "已处理 " + totalProcessed + " 条记录";
                            // A total of 0 tells the listener that the record count is still
                            // unknown while streaming.
                            updateProgressOnMainThread(totalProcessed, 0, message);
                            lastReportedProgress = totalProcessed;
                        }

                        // 明确清空列表，帮助GC
                        articuloBatch.clear();

                        // 每10批记录一次处理速度并尝试优化批处理大小
                        if (batchCount % 10 == 0) {
                            long currentTime = System.currentTimeMillis();
                            double processingSpeed = totalProcessed / ((currentTime - startTime) / 1000.0); // 记录/秒
                            Log.d(TAG, String.format("处理速度: %.2f 记录/秒", processingSpeed));

                            // 记录当前内存使用情况
                            if (activityManager != null && batchCount > 10) {
                                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                                activityManager.getMemoryInfo(memoryInfo);
                                long availableMemoryMB = memoryInfo.availMem / 1048576L; // 转换为MB

                                // 如果内存压力大，减小批处理大小
                                if (availableMemoryMB < 200 && currentBatchSize > 200) {
                                    currentBatchSize = Math.max(200, currentBatchSize - 100);
                                    Log.d(TAG, "可用内存较低 (" + availableMemoryMB + " MB)，减小批处理大小至: " + currentBatchSize);
                                }

                                // 从第40批起每隔20批检查一次批处理大小
                                if (batchCount % 20 == 0 && batchCount >= 40) {
                                    // Despite its name, this is the average in records per
                                    // millisecond over the whole run. It replaces the best value
                                    // only when it beats it by more than 10%, so the first check
                                    // always records a best size as long as the speed is above
                                    // zero.
                                    double recentSpeed = totalProcessed / (double) (System.currentTimeMillis() - startTime); // 记录/毫秒
                                    if (recentSpeed > highestProcessingSpeed * 1.1) {
                                        highestProcessingSpeed = recentSpeed;
                                        optimalBatchSize = currentBatchSize;
                                        Log.d(TAG, String.format("发现更优批处理大小: %d，性能提升至: %.2f 记录/ms", currentBatchSize, recentSpeed));
                                    }

                                    // 内存充足时轮换尝试下一个批处理大小
                                    if (availableMemoryMB > 500) {
                                        int[] sizes = {200, 300, 400, 500, 600};
                                        int currentIndex = -1;
                                        for (int i = 0; i < sizes.length; i++) {
                                            if (currentBatchSize == sizes[i]) {
                                                currentIndex = i;
                                                break;
                                            }
                                        }
                                        if (currentIndex != -1) {
                                            currentIndex = (currentIndex + 1) % sizes.length;
                                            currentBatchSize = sizes[currentIndex];
                                            Log.d(TAG, String.format("尝试新的批处理大小: %d，以寻找最佳性能", currentBatchSize));
                                        }
                                    } else if (optimalBatchSize > 0 && currentBatchSize != optimalBatchSize) {
                                        // 否则使用已知的最优批处理大小
                                        currentBatchSize = optimalBatchSize;
                                        Log.d(TAG, String.format("内存受限，使用已知的最佳批处理大小: %d", currentBatchSize));
                                    }
                                }

                                // 如果可用内存小于300MB，请求垃圾回收
                                if (availableMemoryMB < 300) {
                                    Log.d(TAG, "可用内存较低，请求垃圾回收");
                                    // System.gc only asks for a collection; the runtime may ignore
                                    // the request.
                                    System.gc();
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // 只记录解析错误，不中断整个处理过程
                    Log.e(TAG, "解析JSON失败: " + e.getMessage() + ", 行内容: " + line);
                    // 继续处理下一行
                }
            }

            // Process remaining records
            if (!isCancelled && !articuloBatch.isEmpty()) {
                batchCount++;
                saveBatchToDatabase(articuloBatch, batchCount, false);
                articuloBatch.clear();
            }

            long endTime = System.currentTimeMillis();
            double totalSeconds = (endTime - startTime) / 1000.0;
            Log.d(TAG, String.format("数据处理完成，共 %d 条记录，用时 %.2f 秒，平均速度 %.2f 记录/秒",
                    totalProcessed, totalSeconds, totalProcessed / totalSeconds));
            Log.d(TAG, String.format("批处理统计：共 %d 批，平均每批保存用时 %.2f 毫秒，最佳批处理大小: %d",
                    batchCount, (double) databaseSaveTime / batchCount, optimalBatchSize));

            // The final update passes current equal to total, which tells the listener that the
            // count is now complete.
            if (!isCancelled) {
                // 最终进度更新
                updateProgressOnMainThread(totalProcessed, totalProcessed, "数据处理完成，共同步 " + totalProcessed + " 条记录");

                // 验证数据是否成功保存到数据库
                verifyDataSaved(totalProcessed, callback);
            } else {
                updateProgressOnMainThread(totalProcessed, 0, "同步已取消");
                callback.onError("同步已被用户取消");
            }

        } catch (IOException e) {
            Log.e(TAG, "处理响应流时发生IO异常: " + e.getMessage(), e);
            callback.onError("读取数据时发生错误: " + e.getMessage());
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the response body
            // stream underneath it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "关闭读取器失败: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Delegates with isVerificationBatch set to false, which skips the extra connection refresh.
     */
    private void saveBatchToDatabase(List<Articulo> articulos, int batchNumber) {
        saveBatchToDatabase(articulos, batchNumber, false);
    }

    /**
     * Writes one batch with up to three attempts. A final failure sets batchSaveFailed instead of
     * throwing, so the stream goes on and the error surfaces only in verifyDataSaved.
     */
    private void saveBatchToDatabase(List<Articulo> articulos, int batchNumber, boolean isVerificationBatch) {
        if (articulos.isEmpty()) {
            return;
        }

        try {
            Log.d(TAG, "保存第 " + batchNumber + " 批数据到数据库，共 " + articulos.size() + " 条记录");

            // 需要时先刷新数据库连接
            if (isVerificationBatch) {
                articuloDao.refreshDatabaseConnection();
            }

            final int[] savedCount = {0};

            // 创建副本避免并发修改问题
            List<Articulo> batchCopy = new ArrayList<>(articulos);

            // 最多尝试写入3次
            int attempts = 0;
            boolean success = false;
            long startTime = System.currentTimeMillis();

            // Up to 3 attempts, with a connection refresh and a 500 ms pause between them. After
            // the third failure, the outer catch logs the error and records it. The batch is
            // dropped, processing continues, and verifyDataSaved reports the failure.
            while (!success && attempts < 3) {
                try {
                    // The DAO returns how many records it stored; this count is compared with the
                    // batch size after the loop.
                    savedCount[0] = articuloDao.bulkInsertOrUpdateArticulos(batchCopy);
                    long endTime = System.currentTimeMillis();
                    double batchTime = (endTime - startTime) / 1000.0;
                    // The timer starts before the first attempt, so logged speeds include any
                    // retries and 500 ms pauses.
                    double recordsPerSecond = batchCopy.size() / batchTime;
                    Log.d(TAG, String.format("批次 %d 写入性能: %.2f 记录/秒 (用时 %.2f 秒)",
                            batchNumber, recordsPerSecond, batchTime));
                    success = true;
                } catch (Exception e) {
                    attempts++;
                    Log.e(TAG, "保存批次 " + batchNumber + " 第 " + attempts + " 次尝试失败: " + e.getMessage(), e);

                    if (attempts >= 3) {
                        throw e; // 如果尝试3次后仍然失败，则抛出异常
                    }

                    // 尝试刷新数据库连接
                    try {
                        articuloDao.refreshDatabaseConnection();
                        // If the pause is interrupted, the interrupt flag is restored and the next
                        // attempt runs at once.
                        Thread.sleep(500); // 短暂延迟后重试
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            if (success) {
                // A short count is only logged; it does not set batchSaveFailed, so verification
                // still succeeds.
                if (savedCount[0] != batchCopy.size()) {
                    Log.w(TAG, "警告：批次 " + batchNumber + " 中只有 " + savedCount[0] + "/" + batchCopy.size() + " 条记录被成功保存");
                } else {
                    Log.d(TAG, "批次 " + batchNumber + " 成功保存了所有 " + savedCount[0] + " 条记录");
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "保存批次 " + batchNumber + " 数据到数据库失败: " + e.getMessage(), e);
            batchSaveFailed = true;
            // 我们不在这里返回错误回调，让整个处理流程继续
            // 最终会在verifyDataSaved中验证数据是否真的保存了
        }
    }



    /**
     * 验证数据是否成功保存到数据库
     */
    private void verifyDataSaved(int totalProcessed, DataCallback<Integer> callback) {
        // This checks only that the table is not empty, not how many rows were written. On success
        // it reports totalProcessed, the count of parsed lines, and not the database count. A
        // batch that failed to save is reported as an error before this check.
        try {
            if (batchSaveFailed) {
                Log.e(TAG, "验证失败：有批次未能保存到数据库");
                callback.onError("部分商品数据未能保存到数据库");
                return;
            }

            // 使用新的连接实例进行验证，避免缓存问题
            articuloDao.refreshDatabaseConnection();

            // 检查是否有数据
            if (articuloDao.hasArticulos()) {
                // dbCount is only logged, and getArticuloCount turns a lookup failure into 0.
                int dbCount = getArticuloCount();
                Log.d(TAG, "验证成功：数据库中存在商品数据，共 " + dbCount + " 条记录");
                callback.onSuccess(totalProcessed);
            } else {
                Log.e(TAG, "验证失败：数据库中没有商品数据，尽管处理了 " + totalProcessed + " 条记录");
                callback.onError("同步过程完成，但数据未能保存到数据库");
            }
        } catch (Exception e) {
            Log.e(TAG, "验证数据保存时发生异常: " + e.getMessage(), e);
            callback.onError("验证数据时发生错误: " + e.getMessage());
        }
    }

    /**
     * 获取数据库中的商品记录数
     */
    private int getArticuloCount() {
        // Swallows DAO errors and returns 0, so logging the count cannot abort verification.
        try {
            return articuloDao.getArticuloCount();
        } catch (Exception e) {
            Log.e(TAG, "获取商品记录数失败: " + e.getMessage(), e);
            return 0;
        }
    }

    /**
     * Returns early once cancelled. The posted runnable checks the flag and the listener again
     * when it runs, so a cancel between posting and running drops the update, and a listener set
     * later still receives updates that are already queued.
     */
    private void updateProgressOnMainThread(int current, int total, String message) {
        if (isCancelled) return;

        // 同时在日志中记录进度，方便调试
        Log.d(TAG, "更新进度：已处理 " + current + " 条，总数 " +
              (total > 0 ? total : "未知") + " - " + message);

        mainHandler.post(() -> {
            if (progressCallback != null && !isCancelled) {
                progressCallback.onProgressUpdate(current, total, message);
            }
        });
    }

    /**
     * Only sets the flag; no network call is aborted here. The read loop stops at its next line,
     * queued posts are dropped, and the next fetch clears the flag again.
     */
    public void cancelRequests() {
        isCancelled = true;
        Log.d(TAG, "取消处理请求");
    }

    /**
     * shutdown lets a task that is already running finish; the cancel flag makes its loop exit
     * early. Fetches that complete after this point close their response body without calling
     * back.
     */
    public void onDestroy() {
        cancelRequests();
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }
}

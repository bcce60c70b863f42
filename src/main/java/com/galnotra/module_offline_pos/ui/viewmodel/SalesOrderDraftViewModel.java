/*
 * Saves, loads and clears the single sales-order draft kept by SalesOrderDraftRepository, running
 * each repository call on the caller's thread. Outcomes go to operationSuccess and errorMessage,
 * and clear also reports through a callback. clear uses setValue and so must be called on the main
 * thread. Load and save use postValue, so they can be called from any thread, but observers see
 * their results only after the main thread runs.
 */
package com.galnotra.module_offline_pos.ui.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;
import com.galnotra.module_offline_pos.data.repository.SalesOrderDraftRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SalesOrderDraftViewModel extends AndroidViewModel {

    private final SalesOrderDraftRepository salesOrderDraftRepository;
    private final MutableLiveData<Boolean> _operationSuccess = new MutableLiveData<>();
    public final LiveData<Boolean> operationSuccess = _operationSuccess;
    private final MutableLiveData<String> _errorMessage = new MutableLiveData<>();
    public final LiveData<String> errorMessage = _errorMessage;

    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public SalesOrderDraftViewModel(@NonNull Application application) {
        super(application);
        salesOrderDraftRepository = new SalesOrderDraftRepository(application);
    }

    /**
     * 清空当前保存的销售订单草稿。
     * @param callback 结果回调
     */
    public void clearSalesOrderDraft(DataCallback<Boolean> callback) {
        // The callback hears the result before the LiveData fields change, so code in onSuccess
        // still sees the previous operationSuccess value.
        try{
            salesOrderDraftRepository.deleteSalesOrderDraft();
            if (callback != null) {
                callback.onSuccess(true);
            }
            _operationSuccess.setValue(true);
            // Setting errorMessage to null tells observers the last error no longer applies.
            _errorMessage.setValue(null);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("清空销售订单草稿失败: " + e.getMessage());
            }
            _errorMessage.setValue("清空销售订单草稿失败: " + e.getMessage());
            _operationSuccess.setValue(false);
        }
    }

    /**
     * 同步加载上次保存的销售订单草稿。
     * @return 销售订单草稿，未找到或出错时为 null。
     */
    public SubmitSalesOrderRequest loadCurrentSalesOrderDraftSync() {
        try {
            // A null draft is treated as "not found" rather than as an error: a message is posted
            // but null is still returned.
            SubmitSalesOrderRequest submitSales = salesOrderDraftRepository.getSalesOrderDraft();
            if (submitSales == null) {
                Log.d("临时销售订单", "未找到上次保存的销售订单草稿");
                _errorMessage.postValue("未找到上次保存的销售订单草稿。");
            } else {
                Log.d("临时销售订单", "加载销售订单草稿成功: ");
                // A successful load posts null, which clears any earlier not-found or failure
                // message.
                _errorMessage.postValue(null);
            }
            return submitSales;
        } catch (Exception e) {
            _errorMessage.postValue("加载销售订单草稿失败: " + e.getMessage());
            Log.e("临时销售订单", "加载销售订单草稿失败: " + e.getMessage());
            // A failure also returns null, so callers cannot tell not-found from failure by the
            // return value; only the errorMessage text differs.
            return null;
        }
    }

    /**
     * 同步保存当前销售订单草稿，结果通过 LiveData 发布。
     *
     * @param submitSales 要保存的 submitSalesOrderRequest 对象
     */
    public void saveCurrentSalesOrderDraftSync(SubmitSalesOrderRequest submitSales) {
        try {
            // The repository's boolean decides the outcome; false posts a generic failure message,
            // while an exception posts its own message below.
            boolean isSuccess = salesOrderDraftRepository.saveSalesOrderDraft(submitSales);
            // postValue delivers only the latest value if several posts happen before the main
            // thread runs, so quick repeated saves may show observers only the last result.
            _operationSuccess.postValue(isSuccess);
            if (!isSuccess) {
                _errorMessage.postValue("保存销售订单草稿失败。");
            } else {
                _errorMessage.postValue(null);
            }
            Log.d("临时销售订单", "同步保存成功: " + isSuccess);
        } catch (Exception e) { // Catch other potential exceptions
            _errorMessage.postValue("保存销售订单草稿时发生异常: " + e.getMessage());
            _operationSuccess.postValue(false);
            Log.e("临时销售订单", "同步保存异常: " + e.getMessage());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Shutdown the executor service when the ViewModel is cleared
        executorService.shutdown();
    }
}

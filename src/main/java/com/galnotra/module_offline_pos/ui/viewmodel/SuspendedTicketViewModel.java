/*
 * Builds, stores and queries suspended (held) tickets through SuspendedTicketRepository. Saving,
 * deleting, clearing, listing and the existence check run on a two-thread pool and report through
 * a callback and through the operationSuccess/errorMessage LiveData.
 * loadAllSuspendedTicketSummaries and saveSuspendedTicketBySalesOrderItems post their callbacks to
 * the main thread. saveSuspendedTicket, deleteSuspendedTicket and clearAllSuspendedTickets call
 * theirs on the pool thread. loadSuspendedTicketDetail runs entirely on the caller's thread.
 * Document numbers and ticket times both come from System.currentTimeMillis.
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
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;
import com.galnotra.module_offline_pos.data.model.SuspendedTicket;
import com.galnotra.module_offline_pos.data.repository.SuspendedTicketRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SuspendedTicketViewModel extends AndroidViewModel {

    private final SuspendedTicketRepository suspendedTicketRepository;
    private final MutableLiveData<Boolean> _operationSuccess = new MutableLiveData<>();
    public final LiveData<Boolean> operationSuccess = _operationSuccess;
    private final MutableLiveData<String> _errorMessage = new MutableLiveData<>();
    public final LiveData<String> errorMessage = _errorMessage;

    // 线程池用于异步操作
    private final ExecutorService executorService = Executors.newFixedThreadPool(2);
    /**
     * Used only by the methods that deliver their callbacks on the main thread.
     */
    private final Handler mainHandler;

    public SuspendedTicketViewModel(@NonNull Application application) {
        super(application);
        suspendedTicketRepository = new SuspendedTicketRepository(application);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 异步加载所有挂单的摘要信息。
     *
     * @param callback 结果回调，返回挂单摘要列表。
     */
    public void loadAllSuspendedTicketSummaries(DataCallback<List<SuspendedTicket.TicketColgando>> callback) {
        executorService.execute(() -> {
            try {
                // The blocking repository read stays on the pool thread; only the list is posted
                // to the main thread.
                List<SuspendedTicket.TicketColgando> summaries = suspendedTicketRepository.getAllSuspendedTicketSummaries();
                if (callback != null) {
                    mainHandler.post(() -> callback.onSuccess(summaries));
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError("加载挂单摘要失败: " + e.getMessage()));
                }
                // errorMessage is updated with postValue because this runs on a pool thread.
                _errorMessage.postValue("加载挂单摘要失败: " + e.getMessage());
            }
        });
    }

    /**
     * 同步加载一个挂单的完整详细数据。
     *
     * @param documentoNo 要加载的挂单的唯一标识符。
     * @param callback    结果回调，返回完整的挂单对象，未找到时为 null。
     */
    public void loadSuspendedTicketDetail(long documentoNo, DataCallback<SuspendedTicket> callback) {
        // No thread switch here, and errorMessage is set with setValue, so this must be called on
        // the main thread.
        try {
            SuspendedTicket detail = suspendedTicketRepository.getSuspendedTicketByDocumentoNo(documentoNo);
            if (callback != null) {
                // A missing ticket still reaches onSuccess, with null, and errorMessage is updated
                // only after the callback returns.
                callback.onSuccess(detail);
            }
            if (detail == null) {
                _errorMessage.setValue("未找到单据号为 " + documentoNo + " 的挂单。");
            } else {
                _errorMessage.setValue(null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError("加载挂单详情失败: " + e.getMessage());
            }
            _errorMessage.setValue("加载挂单详情失败: " + e.getMessage());
        }
    }

    /**
     * 根据 SalesOrderItem 集合构建挂单，
     * 异步保存挂单，并通过回调返回结果。
     * @param salesOrderItems SalesOrderItem集合
     * @param callback          结果回调。
     */
    public void saveSuspendedTicketBySalesOrderItems(List<SubmitSalesOrderRequest.SalesOrderItem> salesOrderItems,DataCallback<Boolean> callback) {
        // Built on the caller's thread. suspendedTicket is null for a null or empty list and is
        // passed to the repository as is.
        SuspendedTicket suspendedTicket = buildSuspendedTicketBySalesOrderItems(salesOrderItems);
        // The ticket built above, possibly null, is captured by the task and saved on a pool
        // thread.
        executorService.execute(() -> {
            try {
                boolean isSuccess = suspendedTicketRepository.saveSuspendedTicket(suspendedTicket);
                if (callback != null) {
                    // The result is posted to the main thread, while the LiveData updates below
                    // are posted separately, so their order relative to the callback is not fixed.
                    mainHandler.post(() -> callback.onSuccess(isSuccess));
                }
                _operationSuccess.postValue(isSuccess);
                if (!isSuccess) {
                    _errorMessage.postValue("保存挂单失败。");
                } else {
                    _errorMessage.postValue(null);
                }
            } catch (Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError("保存挂单时发生异常: " + e.getMessage()));
                }
                _errorMessage.postValue("保存挂单时发生异常: " + e.getMessage());
                _operationSuccess.postValue(false);
            }
        });
    }
    /**
     * 通过 SalesOrderItem集合 构建 suspendedTicket。
     *
     * @param salesOrderItemList 用于构建挂单的 SalesOrderItem 集合。
     * @return 构建后的 suspendedTicket 对象，集合为空时为 null。
     */
    public static SuspendedTicket buildSuspendedTicketBySalesOrderItems(List<SubmitSalesOrderRequest.SalesOrderItem> salesOrderItemList) {
        // Returns null for a null or empty list, so the result must be null-checked before use.
        if (salesOrderItemList == null || salesOrderItemList.isEmpty()) {
            return null;
        }

        SuspendedTicket suspendedTicket = new SuspendedTicket();
        List<SuspendedTicket.SuspendedTicketItem> suspendedTicketItems = new ArrayList<>();
        double totalAmount = 0;
        int totalQuantity = 0;

        for (SubmitSalesOrderRequest.SalesOrderItem item : salesOrderItemList) {
            SuspendedTicket.SuspendedTicketItem ticketItem = new SuspendedTicket.SuspendedTicketItem();
            // Each sales item maps to one ticket item, in the same order, copying id, names, price
            // and amount.
            ticketItem.setArticuloID(item.getArticleId());
            ticketItem.setNombreES(item.getNameES());
            ticketItem.setNombreCN(item.getNameCN());
            ticketItem.setPrecio(item.getPrice());
            ticketItem.setCantidad(item.getAmount());
            // Fraction to percent: a discount of 0.15 is stored as 15.0.
            ticketItem.setDescuento(item.getDiscount() * 100); // 转换折扣比例为百分比
            ticketItem.setPropCount(0);
            // Fields with no source in a sales item get empty strings or zeros, so the stored
            // ticket has no properties, serial number, cost or tax data.
            ticketItem.setPropID1("");
            ticketItem.setPropID2("");
            ticketItem.setPropiedad("");
            ticketItem.setSerialNo("");
            // The article id is also used as the barcode.
            ticketItem.setCodigoBarra(item.getArticleId());
            ticketItem.setCodigoBarraBalanza(0);
            ticketItem.setDescuentoCambioProhibido(0.0);
            ticketItem.setPrecioCoste(0.0);
            ticketItem.setComentario("");
            ticketItem.setNecesitaSerialNo(0);
            ticketItem.setTemporal(0);
            ticketItem.setIva(0);
            ticketItem.setReq(0);

            suspendedTicketItems.add(ticketItem);

            // Totals apply the discount. For example, items 2.5×4 and 10.0×1 at a 0.5 discount
            // give a total of 10.0 and a quantity of 5.
            totalAmount += item.getPrice() * item.getAmount() * (1 - item.getDiscount());
            // Quantity is summed without the discount, so it counts units, not value.
            totalQuantity += item.getAmount();
        }

        suspendedTicket.setDetails(suspendedTicketItems);

        SuspendedTicket.TicketColgando ticketColgando = new SuspendedTicket.TicketColgando();
        // The document number is the current time in milliseconds, from the same clock as fecha on
        // the next line.
        ticketColgando.setDocumentoNo(generateDocumentoNoByTimestamp());
        // This fecha is the value the suspended-ticket dialog sorts on, newest first.
        ticketColgando.setFecha(System.currentTimeMillis());
        // The summary total is the discounted sum from the loop, not price times quantity.
        ticketColgando.setTotal(totalAmount);
        ticketColgando.setCantidadTotal(totalQuantity);
        suspendedTicket.setTicketColgando(ticketColgando);

        return suspendedTicket;
    }

    /**
     * 异步保存一个挂单，保存前为其生成新的单据号。
     *
     * @param suspendedTicket 要保存的挂单对象。
     * @param callback        结果回调。
     */
    public void saveSuspendedTicket(SuspendedTicket suspendedTicket, DataCallback<Boolean> callback) {
        // Runs on the caller's thread before the save is queued and overwrites any existing
        // number; suspendedTicket and its TicketColgando must be non-null, or this throws before
        // any callback runs.
        suspendedTicket.getTicketColgando().setDocumentoNo(generateDocumentoNoByTimestamp());
        executorService.execute(() -> {
            try {
                boolean isSuccess = suspendedTicketRepository.saveSuspendedTicket(suspendedTicket);
                if (callback != null) {
                    // The callback runs on the pool thread, so one that updates views has to
                    // switch to the main thread itself.
                    callback.onSuccess(isSuccess);
                }
                _operationSuccess.postValue(isSuccess);
                if (!isSuccess) {
                    _errorMessage.postValue("保存挂单失败。");
                } else {
                    _errorMessage.postValue(null);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("保存挂单时发生异常: " + e.getMessage());
                }
                _errorMessage.postValue("保存挂单时发生异常: " + e.getMessage());
                _operationSuccess.postValue(false);
            }
        });
    }

    /**
     * 异步删除一个挂单。
     *
     * @param documentoNo 要删除的挂单的唯一标识符。
     * @param callback    结果回调。
     */
    public void deleteSuspendedTicket(long documentoNo, DataCallback<Boolean> callback) {
        executorService.execute(() -> {
            try {
                // The repository's boolean decides success; false gives the generic "删除挂单失败。"
                // message rather than an exception.
                boolean isSuccess = suspendedTicketRepository.deleteSuspendedTicket(documentoNo);
                if (callback != null) {
                    callback.onSuccess(isSuccess);
                }
                _operationSuccess.postValue(isSuccess);
                if (!isSuccess) {
                    _errorMessage.postValue("删除挂单失败。");
                } else {
                    _errorMessage.postValue(null);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("删除挂单时发生异常: " + e.getMessage());
                }
                _errorMessage.postValue("删除挂单时发生异常: " + e.getMessage());
                _operationSuccess.postValue(false);
            }
        });
    }

    /**
     * 异步清空所有挂单。
     *
     * @param callback 结果回调。
     */
    public void clearAllSuspendedTickets(DataCallback<Boolean> callback) {
        executorService.execute(() -> {
            try {
                // The repository call returns nothing, so success is reported whenever it does not
                // throw.
                suspendedTicketRepository.clearAllLocalSuspendedTickets();
                if (callback != null) {
                    // Called on the pool thread, like the save and delete callbacks.
                    callback.onSuccess(true);
                }
                _operationSuccess.postValue(true);
                _errorMessage.postValue(null);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("清空所有挂单失败: " + e.getMessage());
                }
                _errorMessage.postValue("清空所有挂单失败: " + e.getMessage());
                _operationSuccess.postValue(false);
            }
        });
    }

    /**
     * 异步检查是否有任何挂单存在。
     *
     * @return 包含检查结果的 LiveData。
     */
    public LiveData<Boolean> hasSuspendedTickets() {
        // Each call returns a new LiveData that gets exactly one value, so callers must observe
        // the instance returned by this call.
        MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
        executorService.execute(() -> {
            try {
                boolean hasTickets = suspendedTicketRepository.hasSuspendedTickets();
                resultLiveData.postValue(hasTickets);
                _errorMessage.postValue(null);
            } catch (Exception e) {
                _errorMessage.postValue("检查挂单存在性失败: " + e.getMessage());
                // On failure the result is false, so observers see "no tickets" and must read
                // errorMessage to tell it apart from a real empty store.
                resultLiveData.postValue(false);
            }
        });
        return resultLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Queued saves and deletes still finish, but any later call to a pool-based method throws
        // RejectedExecutionException.
        executorService.shutdown();
    }

    /**
     * 生成单据号。
     * @return 本地当前时间戳作为单据号(长整型)
     */
    public static long generateDocumentoNoByTimestamp() {
        // Milliseconds since the epoch.
        return System.currentTimeMillis();
    }
}

/*
 * Searches every saved branch's server for one keyword and shows one result row per branch. Before
 * each search the rows are rebuilt from BranchSettingDBHelper as placeholders. Each branch then
 * gets a task on a five-thread pool that asks its stock endpoint for the article. On success, a
 * JSON request to /articulo/scan fetches the name and cost price, and that branch's row is
 * replaced by name on the UI thread. A generation counter raised by each search discards replies
 * from earlier searches. The query icon spins while requests are running. Returning from the
 * settings screen reloads the branches from the database.
 */
package com.galnotra.module_branch_stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.galnotra.common.R;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_branch_stock.adapter.BranchStockAdapter;
import com.galnotra.module_branch_stock.database.BranchSettingDBHelper;
import com.galnotra.module_branch_stock.databinding.ActivityBranchStockSearchBinding;
import com.galnotra.module_branch_stock.model.BranchSetting;
import com.galnotra.module_branch_stock.model.BranchStock;
import com.galnotra.module_branch_stock.model.BranchStockItem;
import com.galnotra.module_branch_stock.repository.BranchStockRepository;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchStockSearchActivity extends SimpleHwScanActivity {
    private ActivityBranchStockSearchBinding binding;
    private BranchSettingDBHelper dbHelper;
    /**
     * Replaced as a whole by initDataFromDatabase, and search loops iterate whatever list is
     * current at that moment.
     */
    private List<BranchSetting> branchSettingList = new ArrayList<>();
    private BranchStockAdapter branchStockAdapter;
    /**
     * One placeholder row per branch, in database order. findBranchIndex looks rows up here by
     * branch name.
     */
    private List<BranchStockItem> allBranchStockItems = new ArrayList<>();
    private BranchStockRepository branchStockRepository;
    private ActivityResultLauncher<Intent> branchSettingsLauncher;
    private Animation rotateAnimation;

    /**
     * Five workers. With more branches, the extra tasks wait in the queue until a worker is free.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * Raised on the UI thread when a search starts. Replies that belong to an older search are
     * dropped.
     */
    private volatile int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBranchStockSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);

        // 使用 Activity Result API 处理返回结果
        branchSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                // Always reloads the branch list so later searches use what was saved. The rows
                // are pushed to the adapter only when the settings screen reported a change.
                initDataFromDatabase(needRefresh); // 刷新分店列表
            }
        });

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);

        branchStockRepository = new BranchStockRepository(); // 初始化 Repository
        dbHelper = new BranchSettingDBHelper(this);

        binding.rvStockList.setLayoutManager(new LinearLayoutManager(this));
        branchStockAdapter = new BranchStockAdapter();
        binding.rvStockList.setAdapter(branchStockAdapter);

        // 初始加载分店数据
        initDataFromDatabase(true);

        // 设置查询按钮点击事件
        binding.ivQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataFromDatabase(true); // 每次查询前将各分店行重置为暂无数据
                if (branchSettingList.isEmpty()) {
                    ToastUtils.showToast("请先添加分店");
                    return;
                }
                // The new generation is taken before queuing so every task of this search carries
                // it. If a newer search raises the counter, queued tasks of this one exit without
                // sending a request.
                final int generation = ++searchGeneration;
                for (BranchSetting branchSetting : branchSettingList) {
                    executorService.execute(() -> {
                        if (generation != searchGeneration) {
                            return;
                        }
                        // The keyword is read when each task runs, not when the button was
                        // pressed.
                        String key = binding.etKey.getText().toString();
                        queryStock(branchSetting, key); // 查询每个分店的数据
                    });
                }
            }
        });

        // 设置按钮点击事件
        binding.btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BranchStockSearchActivity.this, BranchSettingsActivity.class);
                // 启动 BranchSettingsActivity 并等待结果
                branchSettingsLauncher.launch(intent);
            }
        });

        // 让 EditText 获取焦点
        binding.etKey.requestFocus();
        binding.etKey.setSelectAllOnFocus(true);

        // 延迟调用 hideSoftInputFromWindow，确保 EditText 获得焦点后再隐藏键盘
        new Handler().postDelayed(() -> {
            // Runs 100 ms later and hides the soft keyboard for whichever view holds focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }, 100);  // 延迟100毫秒

        // The keyboard's Done action or the Enter key runs the same search sequence as the query
        // button; returning true consumes the event.
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();
                initDataFromDatabase(true); // 每次查询前将各分店行重置为暂无数据
                if (branchSettingList.isEmpty()) {
                    ToastUtils.showToast("请先添加分店");
                    return true;
                }

                final int generation = ++searchGeneration;
                for (BranchSetting branchSetting : branchSettingList) {
                    executorService.execute(() -> {
                        if (generation != searchGeneration) {
                            return;
                        }
                        String key = binding.etKey.getText().toString();
                        queryStock(branchSetting, key); // 查询每个分店的数据
                    });
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts running ones when the screen is destroyed.
        executorService.shutdownNow();
        OkGoHelper.getInstance().destroy();
    }

    // 从数据库中获取分店数据并生成初始 BranchStockItem 列表
    private void initDataFromDatabase(boolean needRefresh) {
        // Cleared and refilled on every call, so rows from earlier results never survive a reload.
        allBranchStockItems.clear();
        branchSettingList = dbHelper.getAllBranchSettings();
        for (BranchSetting branchSetting : branchSettingList) {
            // 仅初始化分店名称，其他数据为空
            BranchStockItem item = new BranchStockItem(branchSetting.getBranchName(), "", "", 0.00, 0);
            allBranchStockItems.add(item);
        }
        // When needRefresh is false, the lists are refreshed in memory but the adapter keeps
        // showing its current rows.
        if (needRefresh) {
            branchStockAdapter.submitList(allBranchStockItems);
        }
    }

    // 查询每个分店的信息
    private void queryStock(BranchSetting branchSetting, String keyWord) {
        // Captured on the worker thread before the request. A reply for an older search is
        // dropped, but it still stops the spinner.
        final int generation = searchGeneration;
        // startLoading changes views, so it is posted to the UI thread.
        runOnUiThread(() -> startLoading());
        String baseUrl = "http://" + branchSetting.getServerAddress();

        // Sends the keyword as articuloId and always "0" as the like parameter.
        branchStockRepository.getArticuloStock(baseUrl, keyWord, "0", new BranchStockRepository.BranchStockCallback<BranchStock>() {
            @Override
            public void onSuccess(ApiResponse<BranchStock> data) {
                if (generation != searchGeneration) {
                    runOnUiThread(() -> stopLoading());
                    return;
                }
                // On success the spinner keeps running; it is stopped when the detail request
                // finishes.
                BranchStock stockData = data.getData();
                queryArticuloDetails(baseUrl, branchSetting.getBranchName(), stockData);
            }

            @Override
            public void onError(String error) {
                showError(error);
                runOnUiThread(() -> stopLoading());
            }
        });
    }


    // 显示错误信息
    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }


    // 根据 branchName 匹配索引
    public int findBranchIndex(List<BranchStockItem> allBranchStockItems, String branchName) {
        // Exact, linear name match. With duplicate branch names, the first row wins, so every such
        // branch writes its result into that one row.
        for (int i = 0; i < allBranchStockItems.size(); i++) {
            if (allBranchStockItems.get(i).getBranchName().equals(branchName)) {
                return i;  // 返回匹配的索引
            }
        }
        // Returns -1 when the branch no longer has a row, for example after a rebuild removed it.
        return -1;  // 如果没有找到，返回 -1
    }

    /**
     * 根据 articuloID 查询商品名称和价格，并更新对应分店的库存项
     *
     * @param baseUrl     分店服务器地址
     * @param branchName  分店名称
     * @param branchStock 分店库存数据
     */
    public void queryArticuloDetails(String baseUrl, String branchName, BranchStock branchStock) {
        // The article id comes from the stock reply, and the request body is {"articuloid": id}.
        String articuloID = branchStock.getArticuloID();
        final int generation = searchGeneration;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("articuloid", articuloID);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String jsonStr = jsonObject.toString();

        OkGoHelper.getInstance().sendRequestWithJson(baseUrl, "/articulo/scan", jsonStr, new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Posted first, so the spinner stops even when the code is not "200" or the reply
                // has no data.
                runOnUiThread(() -> stopLoading());
                Gson gson = new Gson();
                GetPriceSuccess success = gson.fromJson(response, GetPriceSuccess.class);
                if (success.getCode().equals("200")) {
                    GetPriceSuccess.DataBean dataBean = success.getData();
                    if (dataBean != null) {
                        // Combines the name and cost price from this reply with the id and stock
                        // from the stock reply.
                        BranchStockItem item = new BranchStockItem(branchName, dataBean.getNombrees(), branchStock.getArticuloID(),
                                dataBean.getPreciocoste(), branchStock.getStock());
                        runOnUiThread(() -> {
                            // The lookup and the generation check run on the UI thread after any
                            // rebuild, so a reply that arrives after a newer search has started is
                            // dropped.
                            int branchIndex = findBranchIndex(allBranchStockItems, branchName);
                            if (branchIndex != -1 && generation == searchGeneration) {
                                branchStockAdapter.set(branchIndex, item);
                            }
                        });
                    }

                }
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> stopLoading());
            }
        });

    }

    // 加载框动画
    protected void startLoading() {
        // 开始旋转动画
        binding.ivQuery.setImageResource(R.drawable.ic_loading);
        binding.ivQuery.startAnimation(rotateAnimation);
        // Disabling the icon stops the query button from starting another search while loading.
        binding.ivQuery.setEnabled(false); // 禁用按钮交互
    }

    // 取消加载框动画
    protected void stopLoading() {
        binding.ivQuery.setImageResource(R.drawable.ic_query);
        // 取消旋转动画
        binding.ivQuery.clearAnimation();
        binding.ivQuery.setEnabled(true); // 启用按钮交互
    }
}

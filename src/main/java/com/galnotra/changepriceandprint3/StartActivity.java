package com.galnotra.changepriceandprint3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint3.price.priceprint.ui.MainActivity;
import com.galnotra.changepriceandprint3.price.priceprint.ui.PrintActivity;
import com.galnotra.changepriceandprint3.newcloud.NewCloudQueryActivity;
import com.galnotra.changepriceandprint3.offline.OfflineQueryActivity;
import com.galnotra.changepriceandprint3.purchase.checkgoods.ui.DuihuoActivity;
import com.galnotra.changepriceandprint3.settings.ui.SettingActivity;
import com.galnotra.module_access_control.AccessControlActivity;
import com.galnotra.module_branch_stock.ui.BranchStockSearchActivity;
import com.galnotra.module_offline_pos.ui.activity.ArticuloOfflineActivity;
import com.galnotra.module_return_order.ui.ReturnOrderActivity;
import com.galnotra.module_sales.ui.SubmitSalesOrderActivity;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.active.ActivationUtils;
import com.galnotra.common.repository.EmployeeRepository;
import com.galnotra.common.utils.LoginUtil;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_access_control.PermissionConstants;
import com.galnotra.module_access_control.database.UserPermissionDao;
import com.galnotra.module_access_control.model.HomeModule;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：每个有界面的权限模块一个磁贴；开启权限管理时先登录，只显示该员工被允许的模块
 */
public class StartActivity extends AppCompatActivity {

    private final Map<String, Intent> screens = new LinkedHashMap<>();
    private final List<HomeModule> modules = new ArrayList<>();
    private TextView tvName;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        tvName = findViewById(R.id.tv_name);
        tvName.setOnClickListener(v -> {
            if (!isAccessControlEnabled()) return;
            if (LoginUtil.isLoggedIn(this)) {
                LoginUtil.showLogOutDialog(this, tvName, this::refresh);
            } else {
                login();
            }
        });
        RecyclerView rvModules = findViewById(R.id.rv_modules);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_module, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String name = modules.get(position).getName();
                ((TextView) holder.itemView.findViewById(R.id.tv_module_title)).setText(name);
                holder.itemView.setOnClickListener(v -> startActivity(screens.get(name)));
            }

            @Override
            public int getItemCount() {
                return modules.size();
            }
        };
        rvModules.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 先按当前登录状态显示模块，取消登录后仍可进入设置和权限管理
        refresh();
        if (isAccessControlEnabled()) {
            tvName.setText(LoginUtil.getLoggedInUserOrDefault(this));
            if (!LoginUtil.isLoggedIn(this)) login();
        } else {
            tvName.setText("");
        }
    }

    private void login() {
        LoginUtil.checkLoginAndProceedWithLogin(this, new EmployeeRepository(), tvName, name -> refresh());
    }

    private boolean isAccessControlEnabled() {
        SharedPreferences sp = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        return sp.getBoolean("accessControlModuleEnabled", false);
    }

    private void registerScreens() {
        screens.clear();
        screens.put("查询", new Intent(this, MainActivity.class));
        screens.put("云查询", new Intent(this, MainActivity.class).putExtra("isCloudMode", true));
        screens.put("查价打印", new Intent(this, PrintActivity.class));
        screens.put("退货单", new Intent(this, ReturnOrderActivity.class));
        screens.put("新云查询", new Intent(this, NewCloudQueryActivity.class)
                .putExtra("isCloudMode", true));
        screens.put("离线查询", new Intent(this, OfflineQueryActivity.class));
        screens.put("设置", new Intent(this, SettingActivity.class)
                .putExtra("sn", ActivationUtils.getDeviceSerial(this)));
        screens.put("分店库存", new Intent(this, BranchStockSearchActivity.class));
        screens.put("对货", new Intent(this, DuihuoActivity.class));
        screens.put("销售单", new Intent(this, SubmitSalesOrderActivity.class));
        screens.put("离线收银", new Intent(this, ArticuloOfflineActivity.class));
        if (isAccessControlEnabled()) {
            screens.put("权限管理", new Intent(this, AccessControlActivity.class)
                    .putExtra("userId", SPUtil.getUserId(this)));
        }
    }

    /** 按权限键的顺序列出有界面的模块；开启权限管理时只留当前员工被允许的（设置、权限管理除外） */
    private void refresh() {
        registerScreens();
        boolean accessControl = isAccessControlEnabled();
        JSONObject permissions = accessControl && LoginUtil.isLoggedIn(this)
                ? new UserPermissionDao(this).getPermissions(SPUtil.getUserId(this)) : null;
        modules.clear();
        for (int i = 0; i < PermissionConstants.PERMISSION_KEYS.length; i++) {
            String name = PermissionConstants.PERMISSION_KEYS[i];
            if (!screens.containsKey(name)) continue;
            if (name.equals("销售单") && !SettingsManager.isSalesModuleEnabled()) continue;
            boolean always = name.equals("设置") || name.equals("权限管理");
            if (accessControl && !always && (permissions == null || !permissions.optBoolean(name, false))) continue;
            modules.add(new HomeModule(i + 1, name, -1, true));
        }
        adapter.notifyDataSetChanged();
    }
}

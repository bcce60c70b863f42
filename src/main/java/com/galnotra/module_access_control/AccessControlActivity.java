/*
 * Lets one user's modules be switched on or off and stores the choices as a JSON object keyed by
 * module name. onCreate needs a non-empty userId extra. It then builds the module list from
 * PermissionConstants, overlays the stored flags and hands that same list to ModuleAdapter. Switch
 * toggles change the HomeModule objects in place and mark the data as changed. The whole list is
 * written back only in onBackPressed, which the back button also calls.
 */
package com.galnotra.module_access_control;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_access_control.adapter.ModuleAdapter;
import com.galnotra.module_access_control.database.UserPermissionDao;
import com.galnotra.module_access_control.model.HomeModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 权限控制界面
 */
public class AccessControlActivity extends AppCompatActivity {
    private String currentUserId = "";

    private UserPermissionDao permissionDao;
    private RecyclerView rvModules;
    private ModuleAdapter moduleAdapter;
    private List<HomeModule> modules;
    /**
     * Set by any switch toggle; while it stays false, leaving the screen does not rewrite the
     * stored permissions.
     */
    private boolean isDataChanged = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_control);

        // 获取当前用户ID
        currentUserId = getIntent().getStringExtra("userId");
        // A missing or empty id closes the screen at once, and the return skips all of the setup
        // below.
        if (currentUserId == null || currentUserId.isEmpty()) {
            Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 初始化数据库
        permissionDao = new UserPermissionDao(this); // 传入上下文初始化DAO

        // 初始化UI
        rvModules = findViewById(R.id.rv_modules);
        
        // 设置返回按钮点击事件
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        
        // 初始化模块数据
        initModules();
        
        // 加载用户权限设置
        loadUserPermissions();
        
        // 初始化适配器
        initModuleAdapter();
    }

    /**
     * 加载用户权限设置
     */
    private void loadUserPermissions() {
        JSONObject permissions = permissionDao.getPermissions(currentUserId);
        // A null result leaves every module at the false value set in initModules, and a module
        // name absent from the JSON also reads as false.
        if (permissions != null) {
            for (HomeModule module : modules) {
                try {
                    boolean enabled = permissions.optBoolean(module.getName(), false);
                    module.setEnabled(enabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存用户权限设置
     */
    private void saveUserPermissions() {
        JSONObject permissions = new JSONObject();
        try {
            for (HomeModule module : modules) {
                permissions.put(module.getName(), module.isEnabled());
            }
            permissionDao.savePermissions(currentUserId, permissions);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存权限设置失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化模块数据
     */
    private void initModules() {
        // 从PermissionConstants获取模块名称
        List<HomeModule> moduleList = new ArrayList<>();
        // Ids are the 1-based positions in PERMISSION_KEYS and stay fixed for skipped keys. With
        // 19 keys, 设置 at index 8 and 权限管理 at index 14 are left out, giving 17 modules with ids 1
        // to 19 except 9 and 15.
        for (int i = 0; i < PermissionConstants.PERMISSION_KEYS.length; i++) {
            // 过滤掉“设置”和“权限管理”项
            if (!PermissionConstants.PERMISSION_KEYS[i].equals("设置") && 
                !PermissionConstants.PERMISSION_KEYS[i].equals("权限管理")) {
                moduleList.add(new HomeModule(i + 1, PermissionConstants.PERMISSION_KEYS[i], -1, false));
            }
        }
        modules = moduleList;
    }

    /**
     * 初始化模块适配器
     */
    private void initModuleAdapter() {
        // Must run after loadUserPermissions so the adapter binds its switches to the flags
        // already loaded.
        moduleAdapter = new ModuleAdapter(modules, (module, isEnabled) -> {
            // 更新内存中的权限对象
            module.setEnabled(isEnabled);
            isDataChanged = true;
        });
        rvModules.setAdapter(moduleAdapter);
    }

    @Override
    public void onBackPressed() {
        // 保存权限设置
        if (isDataChanged) {
            saveUserPermissions();
        }
        super.onBackPressed();
    }
}

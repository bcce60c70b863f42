/*
 * Keeps each user's permissions as one comma-separated string of "1" and "0" flags held by
 * DatabaseHelper, where a flag's position is its permission index. hasPermission and
 * updatePermission read that string, split it and work on one position. initPermissions seeds the
 * string for a user.
 */
package com.galnotra.module_access_control;

import android.content.Context;
import android.text.TextUtils;

import com.galnotra.module_access_control.database.DatabaseHelper;

/**
 * 权限管理业务逻辑类
 */
        public class PermissionManager {
            private DatabaseHelper databaseHelper;

            public PermissionManager(Context context) {
                this.databaseHelper = new DatabaseHelper(context);
            }

            // 获取指定用户的权限
            public String getUserPermissions(String userId) {
                return databaseHelper.getUserPermissions(userId);
            }

            // 设置用户权限
            public void setPermissions(String userId, String permissions) {
                databaseHelper.setUserPermissions(userId, permissions);
            }

            // 初始化用户权限（第一次登录时赋予全部权限）
            public void initPermissions(String userId) {
                // Both seed strings hold eleven flags, so a newly seeded user has indices 0 to 10.
                if (databaseHelper.isFirstLogin()) {
                    // 第一次登录，赋予默认权限
                    databaseHelper.initializeUserPermissions(userId, "1,1,1,1,1,1,1,1,1,1,1");
                } else {
                    // 非第一次登录，检查用户是否存在
                    if (!databaseHelper.hasUserPermissions(userId)) {
                        // 用户权限不存在，默认全部关闭
                        databaseHelper.initializeUserPermissions(userId, "0,0,0,0,0,0,0,0,0,0,0");
                    }
                    // 如果用户已经存在，则不进行任何操作
                }
            }

            // 检查用户是否有指定的权限
            public boolean hasPermission(String userId, int index) {
                // 确保 userId 不为空
                if (userId == null || userId.isEmpty()) {
                    return false;
                }

                // 获取用户权限
                String permissions = getUserPermissions(userId);
                // A null string or an index past the last flag yields false. For example, with
                // "1,0,1", index 0 gives true, index 1 gives false and index 3 gives false.
                if (permissions != null) {
                    String[] perms = permissions.split(",");
                    if (index < perms.length) {
                        return "1".equals(perms[index]); // 检查权限
                    }
                }
                return false; // 默认没有权限
            }

            // 更新单个权限
            public void updatePermission(String userId, int index, boolean isEnabled) {
                String permissions = getUserPermissions(userId);
                // Rewrites the whole string with one flag changed. For example, "1,0,1" with index
                // 1 enabled becomes "1,1,1". When no string is stored, nothing is saved.
                if (permissions != null) {
                    String[] perms = permissions.split(",");
                    perms[index] = isEnabled ? "1" : "0";
                    setPermissions(userId, TextUtils.join(",", perms));
                }
            }
        }

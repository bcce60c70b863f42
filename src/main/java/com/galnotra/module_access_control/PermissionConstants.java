/*
 * Lists the module permission names in a fixed order; AccessControlActivity derives module ids
 * from these positions.
 */
package com.galnotra.module_access_control;

public class PermissionConstants {
    // 权限键名集合
    public static final String[] PERMISSION_KEYS = {
            "查询", "查价打印", "按量定价", "自编码", "快速录入",
            "查价设置", "对货", "退货单", "设置", "云查询", "销售单",
            "分店库存", "快速盘点", "价格查询", "权限管理", "扫码入货",
            "离线收银","离线查询","新云查询"
    };
}

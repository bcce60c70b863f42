package com.galnotra.module_hw_scan;

/**
 * 模块专属R类：仅包含layout_floating_scan和图标
 */
public final class R {
    private R() {}

    // 布局资源
    public static final class layout {
        public static final int layout_floating_scan = 2131492995;

        private layout() {}
    }

    public static final class drawable {
        public static final int ic_scan = 2131230938;

        private drawable() {}
    }
}

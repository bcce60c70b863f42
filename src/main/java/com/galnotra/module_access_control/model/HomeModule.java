/*
 * One module tile of the home screen: id, name and icon are fixed at construction, while the
 * enabled flag can be switched later.
 */
package com.galnotra.module_access_control.model;

/**
 * 首页模块：名称、图标与是否启用
 */
public class HomeModule {
    private final int id;
    private final String name;
    private final int iconRes;
    /**
     * The only mutable field of the module.
     */
    private boolean enabled;

    public HomeModule(int id, String name, int iconRes, boolean enabled) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

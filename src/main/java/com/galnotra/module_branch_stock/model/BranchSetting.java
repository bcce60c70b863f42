package com.galnotra.module_branch_stock.model;

public class BranchSetting {
    private String branchName;  // 分店名称
    private String serverAddress;  // 服务器地址

    public BranchSetting(String branchName, String serverAddress) {
        this.branchName = branchName;
        this.serverAddress = serverAddress;
    }

    // Getter 和 Setter 方法
    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    @Override
    public String toString() {
        return "BranchSetting{" +
                "branchName='" + branchName + '\'' +
                ", serverAddress='" + serverAddress + '\'' +
                '}';
    }
}

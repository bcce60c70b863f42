/*
 * Binds a list of HomeModule objects to rows that each show a name and a switch. The adapter holds
 * the caller's list reference, so switch changes write straight into those objects. It then
 * notifies the listener, which receives the same module instance.
 */
package com.galnotra.module_access_control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_access_control.R;
import com.galnotra.module_access_control.model.HomeModule;

import java.util.List;

/**
 * 权限模块适配器
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {
    private List<HomeModule> moduleList;
    private OnModulePermissionChangeListener permissionListener;

    // 权限变更监听器
    public interface OnModulePermissionChangeListener {
        void onPermissionChange(HomeModule module, boolean isEnabled);
    }

    public ModuleAdapter(List<HomeModule> moduleList, OnModulePermissionChangeListener listener) {
        this.moduleList = moduleList;
        this.permissionListener = listener;
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent, false);
        return new ModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        HomeModule module = moduleList.get(position);
        holder.nameTextView.setText(module.getName());
        // Rows are recycled, so the listener must be cleared first. Otherwise setChecked would
        // fire the previous row's listener and change the wrong module.
        holder.enableSwitch.setOnCheckedChangeListener(null);
        holder.enableSwitch.setChecked(module.isEnabled());
        
        // 设置开关切换监听
        holder.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            module.setEnabled(isChecked);
            // 通知权限变更
            if (permissionListener != null) {
                permissionListener.onPermissionChange(module, isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so the row count follows the shared list.
        return moduleList.size();
    }

    static class ModuleViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        Switch enableSwitch;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.module_name);
            enableSwitch = itemView.findViewById(R.id.module_switch);
        }
    }
}

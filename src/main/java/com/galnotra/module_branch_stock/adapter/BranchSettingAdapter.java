/*
 * Binds branch settings into a list, showing each branch's name in bold above its server address.
 * The two callback methods let the library's drag-and-swipe support change the data itself: a
 * swipe removes the item at its position, and a drag moves it. Both go through the adapter's own
 * list operations, so the visible rows stay in step with the data.
 */
package com.galnotra.module_branch_stock.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.galnotra.module_branch_stock.R;
import com.galnotra.module_branch_stock.model.BranchSetting;

public class BranchSettingAdapter extends BaseQuickAdapter<BranchSetting, QuickViewHolder> implements DragAndSwipeDataCallback {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_branch_settings, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, BranchSetting item) {
        TextView tvBranchName = holder.getView(R.id.branchNameTextView);
        TextView tvServerAddress = holder.getView(R.id.serverAddressTextView);
        // 设置分支名称
        tvBranchName.setText(item.getBranchName());
        // Set on every bind because the holder may be recycled.
        tvBranchName.setTypeface(null, Typeface.BOLD); // 设置为加粗

        // 设置服务器地址
        tvServerAddress.setText(item.getServerAddress());
    }

    @Override
    public void dataRemoveAt(int position) {
        removeAt(position);
    }

    @Override
    public void dataMove(int fromPosition, int toPosition) {
        move(fromPosition, toPosition);
    }
}

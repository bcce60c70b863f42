/*
 * Screen for managing the saved branches. It loads all branches from BranchSettingDBHelper and
 * shows them in a list that can be reordered by dragging; swiping is turned off. A dialog adds,
 * replaces or deletes entries. On leaving, through either back path, the adapter's current items
 * are written to the database. They are also compared field by field with a copy taken at start,
 * and the result goes back to the caller as the needRefresh extra.
 */
package com.galnotra.module_branch_stock.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.QuickDragAndSwipe;
import com.chad.library.adapter4.dragswipe.listener.OnItemDragListener;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.galnotra.common.R;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.module_branch_stock.adapter.BranchSettingAdapter;
import com.galnotra.module_branch_stock.database.BranchSettingDBHelper;
import com.galnotra.module_branch_stock.databinding.ActivityBranchSettingsBinding;
import com.galnotra.module_branch_stock.model.BranchSetting;
import com.galnotra.module_branch_stock.util.BranchDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class BranchSettingsActivity extends AppCompatActivity {
    private ActivityBranchSettingsBinding binding;
    private BranchSettingDBHelper dbHelper;
    /**
     * Live list that the dialog callbacks change; it is resubmitted to the adapter after each
     * change.
     */
    private List<BranchSetting> branchSettingsList; // 用于存储从数据库获取的分店设置
    private BranchSettingAdapter branchSettingAdapter;
    /**
     * Baseline for isListChanged. It is filled only in onCreate and never changed afterwards.
     */
    private List<BranchSetting> originalBanchSettingsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBranchSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);

        // 初始化数据库
        dbHelper = new BranchSettingDBHelper(this);
        branchSettingsList = dbHelper.getAllBranchSettings(); // 从数据库加载数据

        // Copies each branch, because the edit dialog changes the listed objects in place.
        for (BranchSetting b : branchSettingsList) {
            originalBanchSettingsList.add(new BranchSetting(b.getBranchName(), b.getServerAddress())); // 保存原始数据
        }
        branchSettingAdapter = new BranchSettingAdapter();

        // 初始化 RecyclerView
        binding.branchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.branchRecyclerView.setAdapter(branchSettingAdapter);
        // Submits the same list object that the dialog callbacks later modify and submit again.
        branchSettingAdapter.submitList(branchSettingsList);

        // 添加分店按钮点击事件
        binding.fabAddBranch.setOnClickListener(v -> showEditDialog(null));

        // 设置项目点击事件（用于编辑分店）
        branchSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<BranchSetting>() {
            @Override
            public void onClick(BaseQuickAdapter<BranchSetting, ?> adapter, View view, int position) {
                BranchSetting setting = branchSettingsList.get(position);
                // Passes the listed object itself, so that onSave can find it again with indexOf
                // and replace it.
                showEditDialog(setting);
            }
        });

        // 设置拖拽和侧滑功能
        new QuickDragAndSwipe()
                .setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN)
                .setSwipeMoveFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
                .setItemViewSwipeEnabled(false) // 禁用左右滑动
                .attachToRecyclerView(binding.branchRecyclerView)
                .setDataCallback(branchSettingAdapter)
                .setItemDragListener(dragListener)
                .setItemSwipeListener(null); // 禁用左右滑动

        // 返回按钮点击事件
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前列表的数据
                List<BranchSetting> currentList = branchSettingAdapter.getItems();
                // Saves before comparing. The save runs even when nothing changed, so the order
                // left by any drags is always stored.
                dbHelper.saveBranchSettings(currentList);
                boolean dataChanged = isListChanged(originalBanchSettingsList, currentList); // 检查列表是否变化
                // The search screen reads this boolean under the same "needRefresh" key, with
                // false as the default.
                Intent resultIntent = new Intent().putExtra("needRefresh", dataChanged);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    // 监听器用于处理拖拽事件
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            if (viewHolder instanceof QuickViewHolder) {
                QuickViewHolder holder = (QuickViewHolder) viewHolder;

                // 更改拖动项的背景颜色
                int dragHighlightColor = Color.rgb(245, 245, 245);
                // ValueAnimator.ofArgb needs API 21, so on older devices the row is dragged
                // without a colour change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator anim = ValueAnimator.ofArgb(Color.WHITE, dragHighlightColor);
                    anim.addUpdateListener(animation -> holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue()));
                    anim.setDuration(300);
                    anim.start();
                }
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos, RecyclerView.ViewHolder target, int pos2) {
            // 可以在拖动过程中进行更新
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            if (viewHolder instanceof QuickViewHolder) {
                QuickViewHolder holder = (QuickViewHolder) viewHolder;

                // 还原背景颜色
                int dragHighlightColor = Color.rgb(245, 245, 245);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator anim = ValueAnimator.ofArgb(dragHighlightColor, Color.WHITE);
                    anim.addUpdateListener(animation -> holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue()));
                    anim.setDuration(300);
                    anim.start();
                }
            }
        }
    };

    /**
     * Repeats the back button's save-and-return sequence. setResult is called before finish so the
     * extra reaches the caller.
     */
    @Override
    public void onBackPressed() {
        // 获取当前列表的数据
        List<BranchSetting> currentList = branchSettingAdapter.getItems();
        dbHelper.saveBranchSettings(currentList);
        boolean dataChanged = isListChanged(originalBanchSettingsList, currentList); // 检查列表是否变化
        Intent resultIntent = new Intent().putExtra("needRefresh", dataChanged);
        setResult(RESULT_OK, resultIntent);
        finish();
        super.onBackPressed();
    }

    /**
     * A null argument means add. A non-null argument means edit that exact object.
     */
    private void showEditDialog(BranchSetting branchSetting) {
        BranchDialogUtil.showBranchDialog(this, branchSetting, new BranchDialogUtil.OnDialogResultListener() {
            @Override
            public void onSave(BranchSetting setting) {
                if (branchSetting == null) {
                    branchSettingsList.add(setting);  // 新增分店
                } else {
                    // BranchSetting does not override equals, so indexOf matches by identity and
                    // finds the object passed into the dialog, not an equal copy.
                    int index = branchSettingsList.indexOf(branchSetting);
                    branchSettingsList.set(index, setting);  // 更新分店
                }
                // Resubmits so the adapter shows the appended or replaced row.
                branchSettingAdapter.submitList(branchSettingsList);
            }

            @Override
            public void onDelete() {
                // Delete only acts on an existing branch; from the add dialog it does nothing.
                if (branchSetting != null) {
                    branchSettingsList.remove(branchSetting);  // 删除分店
                    branchSettingAdapter.submitList(branchSettingsList);
                    Toast.makeText(BranchSettingsActivity.this, "已删除分店: " + branchSetting.getBranchName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 对比两个列表，判断列表是否发生变化
     */
    private boolean isListChanged(List<BranchSetting> originalList, List<BranchSetting> currentList) {
        // A change in size covers adds and deletes.
        if (originalList.size() != currentList.size()) {
            return true; // 列表长度变化
        }

        // Compares by position. Reordering A,B into B,A makes index 0 differ, so a pure reorder
        // also reports a change.
        for (int i = 0; i < originalList.size(); i++) {
            BranchSetting original = originalList.get(i);
            BranchSetting current = currentList.get(i);

            if (!original.getBranchName().equals(current.getBranchName()) ||
                    !original.getServerAddress().equals(current.getServerAddress())) {
                return true; // 如果任何一个字段发生变化
            }
        }
        return false; // 列表没有变化
    }
}

/*
 * Keeps a list of cloud API base URLs and which one is current, both stored in the preference file
 * named by Constants.PREF_NAME. show loads the list, stored as a JSON array string, and the
 * current URL, then opens a dialog where a tap selects an entry, a long press deletes one, and a
 * button adds one. Each change is saved at once and reported through OnDomainChangeListener.
 * getCurrentDomain reads the stored current URL without any dialog.
 */
package com.galnotra.changepriceandprint3.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotra.changepriceandprint3.R;
import com.galnotra.common.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CloudEndpointDialog {

    private static final String KEY_CURRENT_URL = "cloud_api_url";
    private static final String KEY_URL_LIST = "cloud_api_list";
    /**
     * Shared by every dialog opened through show. show reloads it from preferences on entry, and
     * the delete and add handlers update it before they rebuild the adapter.
     */
    private static String currentUrl = "";

    /**
     * Called after a select, add or delete. After a delete it may receive an empty string when no
     * URL is left.
     */
    public interface OnDomainChangeListener {
        void onDomainChanged(String newUrl);
    }

    public static void show(Context context, OnDomainChangeListener listener) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        currentUrl = sp.getString(KEY_CURRENT_URL, "");

        // A missing list defaults to an empty array, so a first run shows no entries. On a parse
        // error the trace is printed and the dialog still opens.
        String listJson = sp.getString(KEY_URL_LIST, "[]");
        List<String> urls = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(listJson);
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_domain_selector, null);
        ListView listView = layout.findViewById(R.id.list_domain);
        EditText etNew = layout.findViewById(R.id.et_new_domain);
        Button btnAdd = layout.findViewById(R.id.btn_add_domain);

        // The adapter wraps the same urls list the handlers change. Its current URL is final, so
        // delete and add install a new adapter rather than refreshing this one.
        DomainListAdapter adapter = new DomainListAdapter(context, urls, currentUrl);
        listView.setAdapter(adapter);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("域名管理")
                .setView(layout)
                .setNegativeButton("关闭", null)
                .create();

        // The static currentUrl is left unchanged here, because the next show reads the new value
        // from preferences.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String selectedUrl = urls.get(position);
            sp.edit().putString(KEY_CURRENT_URL, selectedUrl).apply();
            if (listener != null) listener.onDomainChanged(selectedUrl);
            Toast.makeText(context, "已切换到：" + selectedUrl, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });

        // Returning true consumes the long press, so the tap listener does not also select the
        // row.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            String target = urls.get(position);
            new AlertDialog.Builder(context)
                    .setTitle("删除域名")
                    .setMessage("确定删除该域名？\n" + target)
                    .setPositiveButton("删除", (d, w) -> {
                        urls.remove(position);
                        // 若删除的是当前域名，自动切换
                        if (target.equals(currentUrl)) {
                            // Falls back to the first remaining URL, or to "" when the list is
                            // empty. For example, deleting current "b" from [b, c] makes "c"
                            // current.
                            String fallback = urls.isEmpty() ? "" : urls.get(0);
                            sp.edit().putString(KEY_CURRENT_URL, fallback).apply();
                            if (listener != null) listener.onDomainChanged(fallback);
                        }
                        JSONArray jsonArray = new JSONArray();
                        for (String s : urls) jsonArray.put(s);
                        sp.edit().putString(KEY_URL_LIST, jsonArray.toString()).apply();

                        // Re-read from preferences so that the new adapter marks the fallback row.
                        currentUrl = sp.getString(KEY_CURRENT_URL, "");
                        listView.setAdapter(new DomainListAdapter(context, urls, currentUrl));
                        Toast.makeText(context, "已删除：" + target, Toast.LENGTH_SHORT).show();
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return true;
        });

        btnAdd.setOnClickListener(v -> {
            String newUrl = etNew.getText().toString().trim();
            if (TextUtils.isEmpty(newUrl) || !Patterns.WEB_URL.matcher(newUrl).matches()) {
                Toast.makeText(context, "请输入合法的URL", Toast.LENGTH_SHORT).show();
                return;
            }
            if (urls.contains(newUrl)) {
                Toast.makeText(context, "该域名已存在", Toast.LENGTH_SHORT).show();
                return;
            }
            urls.add(newUrl);
            // The list and the current URL are written in one editor. For example, adding c to [a,
            // b] stores [a, b, c] with c selected.
            sp.edit()
                    .putString(KEY_URL_LIST, new JSONArray(urls).toString())
                    .putString(KEY_CURRENT_URL, newUrl)
                    .apply();
            if (listener != null) listener.onDomainChanged(newUrl);
            currentUrl = newUrl;
            listView.setAdapter(new DomainListAdapter(context, urls, currentUrl));
            etNew.setText("");
            Toast.makeText(context, "添加并切换成功：" + newUrl, Toast.LENGTH_SHORT).show();
        });

        dialog.show();
    }

    private static class DomainListAdapter extends ArrayAdapter<String> {
        private final String currentUrl;

        public DomainListAdapter(Context context, List<String> urls, String currentUrl) {
            super(context, android.R.layout.simple_list_item_1, urls);
            this.currentUrl = currentUrl;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view;
            String url = getItem(position);

            // Both branches set text, color and typeface because convertView may be a recycled row
            // styled for the other case.
            if (url.equals(currentUrl)) {
                tv.setText("✔ " + url);
                tv.setTextColor(Color.parseColor("#009688"));
                tv.setTypeface(null, Typeface.BOLD);
            } else {
                tv.setText("    " + url);
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(null, Typeface.NORMAL);
            }
            return view;
        }
    }

    /**
     * Reads preferences rather than the static field, so it works before any dialog has been
     * shown. It returns "" when nothing is selected.
     */
    public static String getCurrentDomain(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_CURRENT_URL, "");
    }
}

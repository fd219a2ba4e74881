/*
 * Attaches a SelectTextHelper to a TextView with a single copy item in the menu. The item reads
 * the selectedText field when it is clicked, not when the helper is built, so the caller's select
 * listener must keep that field up to date.
 */
package com.ixratia.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaoguang.selecttext.SelectTextHelper;

/**
 * 正文长按选择文字，弹出"复制"菜单；选中的文字由调用方通过 onTextSelected 写入 selectedText
 */
public class LongPressCopyUtil {

    /** 当前选中的文字，点"复制"时写入剪贴板 */
    public String selectedText;

    /**
     * 调用方只需覆写关心的回调
     */
    public static class OnSelectListenerImpl implements SelectTextHelper.OnSelectListener {
    }

    public SelectTextHelper longPressSelectCopy(final TextView textView, OnSelectListenerImpl listener) {
        SelectTextHelper helper = new SelectTextHelper.Builder(textView)
                .setSelectedColor(Color.parseColor("#334285F4"))
                .setScrollShow(true)
                .setSelectAll(false)
                .addItem(0, "复制", new SelectTextHelper.Builder.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        // Reads the field at click time, so whatever the listener last stored is
                        // what gets copied.
                        copy(textView.getContext(), selectedText);
                    }
                })
                .build();
        // The listener is attached after build() because the builder does not take it.
        helper.setSelectListener(listener);
        return helper;
    }

    private static void copy(Context context, String text) {
        // An empty selection or a missing context copies nothing and shows no toast.
        if (context == null || StringUtils.isEmpty(text)) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }
}

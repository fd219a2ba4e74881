// Stand-in for SelectTextHelper (com.xiaoguang.selecttext, not served by any registry): long-press text selection on a
// TextView. A long press selects the text (all of it, or the word pressed), marks it with the selection colour and
// shows a pop-up of the configured items above the view; reset() clears the selection, onScroll() hides the pop-up
// while the content scrolls. The listener is told of each step.
package com.xiaoguang.selecttext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which draws two draggable cursor handles and a magnifier so the user can
 * widen or narrow a selection, this stub keeps the selection exactly as the long press picked it.
 * The Builder's handle, magnifier, no-pop-on-select-all and pop-up animation settings are stored
 * here but never read.
 */
public class SelectTextHelper {

    public interface OnSelectListener {
        default void onClick(View v, String originalContent) {
        }

        default void onLongClick(View v) {
        }

        default void onTextSelected(CharSequence content) {
        }

        default void onDismiss() {
        }

        default void onClickUrl(String url) {
        }

        /**
         * Never called in this stub, because selectedAllNoPop is ignored. The library calls it
         * instead of showing its own pop-up when all text is selected and that option is set.
         */
        default void onSelectAllShowCustomPop() {
        }

        default void onReset() {
        }

        default void onDismissCustomPop() {
        }

        default void onScrolling() {
        }
    }

    private static final class Item {
        final int drawableId;
        final CharSequence text;
        final Builder.onSeparateItemClickListener listener;

        Item(int drawableId, CharSequence text, Builder.onSeparateItemClickListener listener) {
            this.drawableId = drawableId;
            this.text = text;
            this.listener = listener;
        }
    }

    private final TextView textView;
    private final Context context;
    private final int selectedColor;
    private final boolean selectAll;
    private final boolean scrollShow;
    private final int popDelay;
    private final List<Item> items;
    private OnSelectListener listener;
    private PopupWindow popup;
    private BackgroundColorSpan span;
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private float downX;
    private float downY;
    private final Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            showPopup();
        }
    };

    private SelectTextHelper(Builder builder) {
        this.textView = builder.textView;
        this.context = textView.getContext();
        this.selectedColor = builder.selectedColor;
        this.selectAll = builder.selectAll;
        this.scrollShow = builder.scrollShow;
        this.popDelay = builder.popDelay;
        this.items = new ArrayList<>(builder.items);
        init();
    }

    private void init() {
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                downX = event.getX();
                downY = event.getY();
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClick(v);
                select(downX, downY);
                return true;
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hadSelection = isSelected();
                reset();
                if (!hadSelection && listener != null) listener.onClick(v, textView.getText().toString());
            }
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public boolean isSelected() {
        return selectionStart >= 0 && selectionEnd > selectionStart;
    }

    public String getSelectText() {
        if (!isSelected()) return "";
        return textView.getText().subSequence(selectionStart, selectionEnd).toString();
    }

    public void selectAll() {
        setSelection(0, textView.getText().length());
    }

    private void select(float x, float y) {
        CharSequence text = textView.getText();
        if (text.length() == 0) return;
        if (selectAll) {
            selectAll();
            return;
        }
        int offset = offsetAt(x, y);
        int start = offset;
        int end = offset;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) end++;
        if (end == start) end = Math.min(text.length(), start + 1);
        setSelection(start, end);
    }

    private int offsetAt(float x, float y) {
        Layout layout = textView.getLayout();
        if (layout == null) return 0;
        int line = layout.getLineForVertical((int) y - textView.getTotalPaddingTop() + textView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
    }

    private void setSelection(int start, int end) {
        clearSpan();
        selectionStart = start;
        selectionEnd = end;
        CharSequence text = textView.getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        span = new BackgroundColorSpan(selectedColor);
        spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!(text instanceof Spannable)) textView.setText(spannable, TextView.BufferType.SPANNABLE);
        if (listener != null) listener.onTextSelected(getSelectText());
        textView.removeCallbacks(showPopupRunnable);
        textView.postDelayed(showPopupRunnable, popDelay);
    }

    private void clearSpan() {
        if (span != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(span);
        }
        span = null;
    }

    private void showPopup() {
        if (!isSelected() || items.isEmpty() || textView.getWindowToken() == null) return;
        if (popup == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(0xE6333333);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            for (final Item item : items) {
                TextView button = new TextView(context);
                button.setText(item.text);
                button.setTextColor(Color.WHITE);
                button.setPadding(pad * 2, pad, pad * 2, pad);
                if (item.drawableId != 0) {
                    button.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableId, 0, 0);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.listener != null) item.listener.onClick();
                        reset();
                    }
                });
                bar.addView(button);
            }
            popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) listener.onDismiss();
                }
            });
        }
        if (!popup.isShowing()) {
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int y = Math.max(0, location[1] - (int) (48 * context.getResources().getDisplayMetrics().density));
            popup.showAtLocation(textView, Gravity.TOP | Gravity.START, location[0], y);
        }
    }

    private void dismissPopup() {
        textView.removeCallbacks(showPopupRunnable);
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    /** Copies the selected text to the clipboard. */
    public void copy() {
        if (!isSelected()) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText(getSelectText(), getSelectText()));
    }

    /** The content scrolls: the pop-up hides (and comes back afterwards when scrollShow is set). */
    public void onScroll() {
        if (!isSelected()) return;
        dismissPopup();
        if (listener != null) listener.onScrolling();
        if (scrollShow) textView.postDelayed(showPopupRunnable, popDelay);
    }

    /** Clears the selection and hides the pop-up. */
    public void reset() {
        dismissPopup();
        clearSpan();
        boolean had = isSelected();
        selectionStart = -1;
        selectionEnd = -1;
        if (had && listener != null) listener.onReset();
    }

    public void destroy() {
        reset();
        popup = null;
    }

    public static class Builder {

        public interface onSeparateItemClickListener {
            void onClick();
        }

        private final TextView textView;
        /**
         * Stored only, like cursorHandleSizeInDp. No cursor handle is drawn here, unlike the
         * library, which draws its handles in this colour and size.
         */
        private int cursorHandleColor = 0xFF1379D6;
        private int selectedColor = 0xFFAFE1F4;
        private float cursorHandleSizeInDp = 24;
        private boolean selectAll = true;
        private boolean scrollShow = true;
        /**
         * Stored only. Here the pop-up follows every selection, select-all included.
         */
        private boolean selectedAllNoPop;
        /**
         * Stored only. No magnifier appears here, unlike the library, which shows one while a
         * handle is dragged.
         */
        private boolean magnifierShow = true;
        private int popDelay = 100;
        /**
         * Stored only. The pop-up here keeps PopupWindow's default animation, unlike the library,
         * which applies this style to it.
         */
        private int popAnimationStyle;
        private final List<Item> items = new ArrayList<>();

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            this.cursorHandleColor = cursorHandleColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            this.cursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setSelectedColor(int selectedBgColor) {
            this.selectedColor = selectedBgColor;
            return this;
        }

        public Builder setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
            return this;
        }

        public Builder setScrollShow(boolean scrollShow) {
            this.scrollShow = scrollShow;
            return this;
        }

        public Builder setSelectedAllNoPop(boolean selectedAllNoPop) {
            this.selectedAllNoPop = selectedAllNoPop;
            return this;
        }

        public Builder setMagnifierShow(boolean magnifierShow) {
            this.magnifierShow = magnifierShow;
            return this;
        }

        public Builder setPopDelay(int popDelay) {
            this.popDelay = popDelay;
            return this;
        }

        public Builder setPopAnimationStyle(int popAnimationStyle) {
            this.popAnimationStyle = popAnimationStyle;
            return this;
        }

        public Builder addItem(int drawableId, int textResId, onSeparateItemClickListener listener) {
            items.add(new Item(drawableId, textView.getContext().getString(textResId), listener));
            return this;
        }

        public Builder addItem(int drawableId, String text, onSeparateItemClickListener listener) {
            items.add(new Item(drawableId, text, listener));
            return this;
        }

        public SelectTextHelper build() {
            return new SelectTextHelper(this);
        }
    }
}

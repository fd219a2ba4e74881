/*
 * Shows an empty-state message with an image. bind sets plain text, or splits text and a drawable
 * id at '#' to show an icon above the text. bindEmptyView also sets the background image, and the
 * setters change text colour, size and icon.
 */
package com.ixratia.app.ui.holder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.widget.Logger;
public class EmptyHalfViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.empty_text)
    TextView textView;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    public EmptyHalfViewHolder(ViewGroup parent) {
        super(R.layout.layout_half_empty, parent);
    }

    @Override
    public void bind(String data, int position) {
        // Clears any icon from an earlier bind, so a recycled holder shows none unless the new
        // data asks for one.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (!TextUtils.isEmpty(data) && data.contains("#")) {
            showTextWithIcon(data);
            return;
        }
        textView.setText(data);
    }

    public void bindEmptyView(String data, int position, int emptyResourceId) {
        // A resource id of 0 falls back to img_list_default.
        iv_empty.setBackgroundResource(emptyResourceId == 0 ? R.drawable.img_list_default : emptyResourceId);
        bind(data, position);
    }

    /**
     * @param data 传参格式 data + "#" + 图标资源id
     */
    private void showTextWithIcon(String data) {
        // A limit of -1 keeps trailing empty parts. So "No data#" gives ["No data", ""]: the parse
        // fails, the error is logged, icon stays -1 and only the text is shown. "No data#123"
        // shows drawable 123 above the text with 8 dp padding.
        String[] pic = data.split("#", -1);
        String text = pic[0];
        int icon = -1;
        try {
            icon = Integer.parseInt(pic[1]);
        } catch (NumberFormatException e) {
            Logger.e(EmptyHalfViewHolder.class.getName(), e);
        }
        textView.setText(text);
        if (icon != -1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            textView.setCompoundDrawablePadding(ResourceUtils.dp(8));
        }
    }

    public void setTextColor(int textColor) {
        // textColor is a color resource id, resolved with the TextView's context.
        this.textView.setTextColor(ResourceUtils.getColor(textView.getContext(), textColor));
    }

    public void setTextSize(float textSize) {
        this.textView.setTextSize(textSize);
    }

    public void setIvEmptyIcon(int res) {
        this.iv_empty.setImageResource(res);
    }
}

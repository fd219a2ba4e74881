/*
 * Binds one message-center entry into a row. It picks padding, line limit, icon and unread dot
 * from the entry's type fields, then builds the content text. For entries with a route, it
 * positions a detail button by measuring text widths against the screen width. bind stores the
 * entry in messageInfo and tags every clickable view with both the entry and the holder itself.
 * The shared click listener can then route the tap and later call setTextViewRead, which hides the
 * dot and writes the read state back into that same entry object.
 */
package com.ixratia.app.module.tabHome.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.UserMessageInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.search.holder.UserNameTextView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

/**
 * Binds one message row. It implements TextViewReadListener so a click handler can clear the row's
 * unread dot through setTextViewRead.
 */
public class MessageHolder extends BaseViewHolder<UserMessageInfo> implements TextViewReadListener {
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_content) UserNameTextView tv_content;
    @BindView(R.id.iv_icon) ImageView iv_icon;
    @BindView(R.id.iv_red) ImageView iv_red;
    @BindView(R.id.tv_right_quote) View tv_right_quote;
    @BindView(R.id.tv_detail_btn) TextView tv_detail_btn;
    @BindView(R.id.ll_title) View ll_title;
    @BindView(R.id.fl_icon_root) View fl_icon_root;
    @BindView(R.id.tv_protocol) TextView tv_protocol;

    /**
     * The entry last bound; setTextViewRead changes its flags, so a rebind of the same object
     * keeps the dot hidden.
     */
    UserMessageInfo messageInfo;

    /**
     * The detail button gets the base class's click listener once here; the other clickable views
     * are wired in bind on every bind.
     */
    MessageHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_item_message, parent, listener, false);
        tv_detail_btn.setOnClickListener(clickListener);
    }

    @Override
    public void bind(UserMessageInfo messageInfo, int position) {
        // An entry lacking a title or content is skipped entirely, so the row keeps whatever a
        // previous bind left in it.
        if (messageInfo == null || messageInfo.title == null || messageInfo.content == null) {
            return;
        }
        this.messageInfo = messageInfo;
        // Both branches are needed because holders are recycled: the first row gets 25dp top
        // padding and every other row is reset to 15dp.
        if (position == 0) {
            itemView.setPadding(itemView.getPaddingLeft(), ResourceUtils.dp(25), itemView.getPaddingRight(), itemView.getPaddingBottom());
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), ResourceUtils.dp(15), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }
        // Type 12 shows its full text; casting positive infinity to int yields Integer.MAX_VALUE,
        // so the line count is effectively unbounded.
        if (messageInfo.messageType == 12) {
            tv_content.setMaxLines((int) Float.POSITIVE_INFINITY);
        } else {
            tv_content.setMaxLines(2);
        }
        String publishTime = DateTimeUtils.formatTime(messageInfo.publishTime);
        // The title may use the screen width less 109dp and less the formatted time's width, so a
        // long title cannot push the time off the row.
        int maxWidth = (int) (ScreenUtils.getScreenWidth() -
                ResourceUtils.dp(109) - tv_time.getPaint().measureText(publishTime));
        tv_title.setMaxWidth(maxWidth);
        tv_time.setText(DateTimeUtils.formatTime(messageInfo.publishTime));
        tv_title.setText(messageInfo.title);
        // Types 1 and 2 use a local icon and show the dot when hasRed is set; all other types load
        // a circular remote icon, dark or light by app theme, and show the dot until hasRead is
        // set.
        if (messageInfo.type == 1 || messageInfo.type == 2) {
            iv_red.setVisibility(ResourceUtils.hasBoolean(messageInfo.hasRed) ? View.VISIBLE : View.GONE);
            iv_icon.setImageResource(messageInfo.type == 1 ?
                    R.drawable.ic_msg_follow_44 : R.drawable.ic_msg_praise_44);
        } else {
            iv_red.setVisibility(ResourceUtils.hasBoolean(messageInfo.hasRead) ? View.GONE
                    : View.VISIBLE
            );
            ImageLoader.instance().disImageCircle(
                    itemView.getContext(),
                    DarkModeUtils.isAppDarkMode() ? messageInfo.darkIcon : messageInfo.icon,
                    iv_icon
            );
        }
        // When hasCommentMsg is 1, the content is wrapped by the left_quote_content format and the
        // closing quote view is shown.
        tv_right_quote.setVisibility(messageInfo.hasCommentMsg == 1 ? View.VISIBLE : View.GONE);
        String content;
        if (messageInfo.hasCommentMsg == 1) {
            content = ResourceUtils.getString(R.string.left_quote_content, messageInfo.content);
        } else {
            content = messageInfo.content;
        }
        // Only type 0 entries with a route get the detail button; its width is measured with a
        // suffix appended to the label, so the reserved space is wider than the bare label.
        if (StringUtils.notEmpty(messageInfo.detailRoute) && messageInfo.messageType == 0) {
            // 根据内容宽度决定查看详情按钮的位置，内容超过两行时截断
            String tagDetail = ResourceUtils.getString(R.string.msg_view_details) + "箭头";
            int tagDetailWidth = (int) tv_content.getPaint().measureText(tagDetail);
            int line1Limt = ScreenUtils.getScreenWidth() -
                    ResourceUtils.dp(80) - tagDetailWidth - ResourceUtils.dp(12);
            // line1 is one full content line (screen less 80dp) and line1Limt is what remains of
            // it after the button and a 12dp gap. maxWidth2 is two lines less the button. line1Num
            // is the count of characters that fit on the first line.
            int line1 = ScreenUtils.getScreenWidth() - ResourceUtils.dp(80);
            int line1Num = ResourceUtils.getLineMaxNumber(content, tv_content.getPaint(), line1);
            int line1NumWidth = (int) tv_content.getPaint().measureText(messageInfo.content.substring(0, line1Num - 1));
            float contentWidth = tv_content.getPaint().measureText(messageInfo.content);
            int maxWidth2 = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(80)) * 2 - tagDetailWidth;
            // Four placements are chosen by width. Example with line1 = 800px and the tag at
            // 120px: maxWidth2 = 1480, so 1500px of text is cut to fit two lines and ends with an
            // ellipsis, with the button pinned to the content's bottom-end.
            if (contentWidth >= maxWidth2) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                params.bottomToBottom = R.id.tv_content;
                params.endToEnd = R.id.tv_content;
                tv_detail_btn.setLayoutParams(params);
                line1Num = ResourceUtils.getLineMaxNumber(content, tv_content.getPaint(), maxWidth2);
                content = content.substring(0, line1Num - 3) + "…";
            } else if (contentWidth < line1Limt) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                params.bottomToBottom = R.id.tv_content;
                params.startToStart = R.id.tv_content;
                params.leftMargin = (int) contentWidth + ResourceUtils.dp(12);
                tv_detail_btn.setLayoutParams(params);
            } else if (contentWidth <= line1) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                params.startToStart = R.id.tv_content;
                params.topToBottom = R.id.tv_content;
                tv_detail_btn.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                params.bottomToBottom = R.id.tv_content;
                params.startToStart = R.id.tv_content;
                params.leftMargin = (int) (contentWidth - line1NumWidth - ResourceUtils.dp(2));
                tv_detail_btn.setLayoutParams(params);
            }
            tv_detail_btn.setVisibility(View.VISIBLE);
            // The route is stored under the tv_detail_btn key, apart from the plain tag, for the
            // click handler to read.
            tv_detail_btn.setTag(R.id.tv_detail_btn, messageInfo.detailRoute);
            if (StringUtils.notEmpty(messageInfo.detailTitle)) {
                tv_detail_btn.setText(messageInfo.detailTitle);
            } else {
                tv_detail_btn.setText(ResourceUtils.getString(R.string.msg_view_details));
            }
        } else {
            tv_detail_btn.setVisibility(View.GONE);
        }

        // Hidden on every bind, so a row recycled from a type-12 entry does not keep its protocol
        // line.
        tv_protocol.setVisibility(View.GONE);

        // Type 12 shows the raw content, ignoring the quote and truncation built above. It adds a
        // protocol line only when detailTitle is non-empty.
        if (messageInfo.messageType == 12) {
            tv_content.setText(messageInfo.content);
            if (!TextUtils.isEmpty(messageInfo.detailTitle)) {
                String protocol = "详情可参阅" + messageInfo.detailTitle;
                SpannableString stringSpan = new SpannableString(protocol);
                // The span colors only the detailTitle part after the fixed prefix; any failure is
                // printed and the text is still shown, uncolored.
                try {
                    stringSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(context,
                            R.color.C_206CFF)), protocol.indexOf(messageInfo.detailTitle),
                            protocol.indexOf(messageInfo.detailTitle) + messageInfo.detailTitle.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_protocol.setText(stringSpan);
                tv_protocol.setVisibility(View.VISIBLE);
            }
        } else {
            tv_content.setText(content);
        }
        // Forces a new layout so the max width set above takes effect even when the title text did
        // not change.
        tv_title.requestLayout();

        ll_title.setOnClickListener(clickListener);
        fl_icon_root.setOnClickListener(clickListener);
        tv_content.setOnClickListener(clickListener);
        tv_protocol.setOnClickListener(clickListener);
        // Each view carries the entry as its plain tag and this holder under holder_title_read, so
        // one click can both open the entry and mark it read.
        ll_title.setTag(messageInfo);
        fl_icon_root.setTag(messageInfo);
        tv_content.setTag(messageInfo);
        tv_protocol.setTag(messageInfo);
        ll_title.setTag(R.id.holder_title_read, this);
        fl_icon_root.setTag(R.id.holder_title_read, this);
        tv_content.setTag(R.id.holder_title_read, this);
        tv_protocol.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void setTextViewRead() {
        if (messageInfo == null) return;
        if (messageInfo.type == 1 || messageInfo.type == 2) {
            iv_red.setVisibility(View.GONE);
            messageInfo.hasRed = 0;
        } else {
            iv_red.setVisibility(View.GONE);
            messageInfo.hasRead = 1;
        }
    }
}

/*
 * Binds one HotAuthor to a holder_hot_author row and sends its clicks to the listener passed in,
 * which HotAuthorFragment supplies. bind stores the author and sets the tags the fragment reads:
 * the author id on the row, and this holder on the follow button and under holder_title_read.
 * updateFollowState and setTextViewRead restyle the row after binding, in step with the author's
 * isFollow and isRead fields.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.HotAuthor;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * Row for one HotAuthor: rank badge, avatar, name tags, optional view count and follow button. It
 * is also the TextViewReadListener stored on the row for read marking.
 */
class HotAuthorHolder extends BaseViewHolder<HotAuthor> implements TextViewReadListener {

    @BindView(R.id.tv_sort) TextView tv_sort;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.tv_amount) TextView tv_amount;
    @BindView(R.id.tv_description) TextView tv_description;
    @BindView(R.id.tv_focus) TextView tv_focus;
    @BindView(R.id.container) NameTagsLinearViewGroup nameTagsLinearViewGroup;
    /**
     * The bound model, package-private so the fragment can read it and flip isFollow; it stays
     * null until the first non-null bind.
     */
    HotAuthor author;

    HotAuthorHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_hot_author, parent, listener);
    }

    @Override
    public void bind(HotAuthor hotAuthor, int position) {
        // A null item returns with nothing changed, so the row keeps whatever it showed before.
        if (hotAuthor != null) {
            this.author = hotAuthor;
            // A fixed id lets the fragment's switch tell a row tap apart from a follow-button tap.
            itemView.setId(R.id.holder_hot_author);
            itemView.setTag(hotAuthor.id);
            itemView.setOnClickListener(clickListener);
            itemView.setTag(R.id.holder_title_read, this);

            tv_focus.setTag(this);
            tv_focus.setOnClickListener(clickListener);
            // 图片
            ImageLoader.instance().disCropCircle(context, hotAuthor.avatar_url, imageView);
            nameTagsLinearViewGroup.setListTag(hotAuthor.isRead, hotAuthor.name, hotAuthor.title);
            tv_description.setText(hotAuthor.introduction);
            // The cast needs tv_focus to sit inside a FrameLayout; gravity is set on both branches
            // because holders are reused.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_focus.getLayoutParams();
            // An empty or null viewCount hides the count and pins the button to the top; otherwise
            // the count shows and the button is centred.
            if (TextUtils.isEmpty(hotAuthor.viewCount)) {
                tv_amount.setVisibility(View.GONE);
                layoutParams.gravity = Gravity.TOP;
            } else {
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText(hotAuthor.viewCount);
                layoutParams.gravity = Gravity.CENTER;
            }
            tv_focus.setLayoutParams(layoutParams);
            tv_sort.setTypeface(FontManager.INSTANCE.getEnTypeface());
            // order is zero-based: 0, 1 and 2 get rank drawables with no text, and order 7 shows
            // "8" with no drawable. Each branch clears the other of text or drawable, since a
            // reused row may carry a previous rank.
            switch (hotAuthor.order) {
                case 0:
                    tv_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_first, 0, 0, 0);
                    tv_sort.setText(null);
                    break;
                case 1:
                    tv_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_second, 0, 0, 0);
                    tv_sort.setText(null);
                    break;
                case 2:
                    tv_sort.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_third, 0, 0, 0);
                    tv_sort.setText(null);
                    break;
                default:
                    tv_sort.setText(String.valueOf(hotAuthor.order + 1));
                    tv_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
            // The user's own entry gets no follow button.
            if (hotAuthor.isMe()) {
                tv_focus.setVisibility(View.GONE);
            } else {
                tv_focus.setVisibility(View.VISIBLE);
                updateFollowState(hotAuthor.isFollow);
            }
        }
    }

    /**
     * Only changes the button's look; callers must keep author.isFollow in step, as the fragment
     * does on success.
     */
    void updateFollowState(boolean isFollow) {
        if (isFollow) {
            tv_focus.setText(ResourceUtils.getString(R.string.follow_activated));
            tv_focus.setTextColor(ResourceUtils.getColor(R.color.color_999CA0));
            tv_focus.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.rect_999ca0));
        } else {
            tv_focus.setText(ResourceUtils.getString(R.string.follow_normal));
            tv_focus.setTextColor(ResourceUtils.getColor(R.color.c_4285F4));
            tv_focus.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.rect_4285f4));
        }
    }

    @Override
    public void setTextViewRead() {
        // Sets the flag at most once, so repeated calls after the first redraw nothing.
        if (author != null && nameTagsLinearViewGroup != null) {
            if (!author.isRead) {
                author.isRead = true;
                nameTagsLinearViewGroup.setListTag(true, author.name, author.title);
            }
        }
    }
}

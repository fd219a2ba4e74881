/*
 * Turns a column or album page's list of CommonItem rows into typed view holders: each row's type
 * field picks the holder, and the holder reads its data from the row's object. Two settings steer
 * it. columnType is fixed at construction and decides layouts and which row controls show.
 * audioColumnType can change later and decides whether an extra footer slot is counted. All
 * holders share the one click listener passed in, and they put the audio, the header data or the
 * holder itself into view tags.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.holder.KaiKeMessageHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioHomeAdapter extends BaseRefreshLoadMoreAdapter<CommonItem> {

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }

    /**
     * 音频正版声明
     */
    public static final int TYPE_COPYRIGHT = -666;
    /**
     * 合集查看全部
     */
    public static final int TYPE_SEE_ALL = -667;
    public static final int TYPE_CONTROL = 1;
    /**
     * 合集（只用于合集）
     */
    public static final int TYPE_ALBUM = 2;
    /**
     * 开课教程
     */
    public static final int TYPE_KAIKE_MESSAGE = 5;


    /**
     * 默认类型
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_SORTED = 2;

    /**
     * Shared by every holder type; each holder hands it to its own child views during construction
     * or bind.
     */
    private final View.OnClickListener itemClickListener;

    /**
     * Set once. The holders compare it with TYPE_ALBUM (2) and with 1, and the three-argument
     * constructor sets it to MODE_DEFAULT (0).
     */
    private final int columnType;

    /**
     * Read only in getItemCount, where MODE_ALTERNATE suppresses the footer slot.
     */
    int audioColumnType;

    private AudioViewHolder audioViewHolder;

    AudioHomeAdapter(Context context, View.OnClickListener onCardClickListener, int audioColumnType) {
        this(context, onCardClickListener, MODE_DEFAULT, audioColumnType);
    }

    public AudioHomeAdapter(Context context, View.OnClickListener onCardClickListener, int columnType, int audioColumnType) {
        super(context, true);
        this.itemClickListener = onCardClickListener;
        this.columnType = columnType;
        this.audioColumnType = audioColumnType;
    }

    public void setAudioColumnType(int audioColumnType) {
        this.audioColumnType = audioColumnType;
    }

    @Override
    protected int getItemType(int position) {
        if (StringUtils.isEmpty(list)) return -2;
        return list.get(position).type;
    }

    @Override
    public int getItemCount() {
        // A status row (empty, error or loading) takes exactly one slot and wins over any data.
        if (empty || error || loading) {
            return 1;
        } else if (StringUtils.isEmpty(list)) {
            return 0;
        }
        int count = list.size();
        // A footer slot is added only when there are more rows than minCountShowFooter and
        // audioColumnType is not MODE_ALTERNATE. For example, 25 rows with a threshold of 20 in
        // MODE_DEFAULT give 26, while the same rows in MODE_ALTERNATE fall back to getDataCount().
        return (count > minCountShowFooter && audioColumnType != MODE_ALTERNATE) ? (count + 1) : getDataCount();
    }

    @Override
    protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COPYRIGHT:
                return new AudioColumnCopyrightViewHolder(parent, itemClickListener);
            case TYPE_SEE_ALL:
                return new SeeAllViewHolder(parent, itemClickListener);
            case TYPE_CONTROL:
                int layout;
                // Album columns get their own header layout; both layouts must contain the play
                // and order ids the binding requires.
                if(columnType == TYPE_ALBUM){
                    layout = R.layout.item_column_audio_header_album;
                }else {
                    layout = R.layout.item_column_audio_header;
                }
                return new ControlViewHolder(layout, parent, itemClickListener, columnType);
            case TYPE_KAIKE_MESSAGE:
                return new KaiKeMessageHolder(context, parent, itemClickListener);
            // Any type not listed above becomes an audio row holder, and the most recently created
            // one is also kept in audioViewHolder.
            default:
                audioViewHolder = new AudioViewHolder(parent, itemClickListener, columnType);
                return audioViewHolder;
        }
    }

    /**
     * One audio entry. Which controls it shows is fixed when the holder is built, from columnType;
     * bind only refreshes text, state and tags.
     */
    static class AudioViewHolder extends BaseViewHolder<CommonItem> {

        private int columnType;

        @BindView(R.id.title)
        TextView mTitleView;
        @BindView(R.id.desc)
        TextView mDescView;
        @BindView(R.id.download)
        View mDownloadView;
        @BindView(R.id.audio_menu)
        View menu;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.iv_play_pause)
        View iv_play_pause;

        AudioViewHolder(ViewGroup parent, View.OnClickListener listener, int columnType) {
            super(R.layout.item_column_audio, parent, listener);
            this.columnType = columnType;

            // With columnType 0, menu and divider are hidden, download shows, play/pause hides and
            // the title keeps no right margin. With 2 (TYPE_ALBUM), download hides, play/pause
            // shows and the title gains 29dp on the right.
            menu.setVisibility(columnType == 1 ? View.VISIBLE : View.GONE);
            line.setVisibility(columnType == 1 ? View.VISIBLE : View.GONE);
            mDownloadView.setVisibility(columnType == TYPE_ALBUM ? View.GONE : View.VISIBLE);
            iv_play_pause.setVisibility(columnType == TYPE_ALBUM ? View.VISIBLE : View.GONE);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleView.getLayoutParams();
            if (columnType == TYPE_ALBUM) {
                layoutParams.rightMargin = ResourceUtils.dp(29);
            } else {
                layoutParams.rightMargin = 0;
            }
            mTitleView.setLayoutParams(layoutParams);

        }

        @Override
        public void bind(CommonItem item, int position) {
            // Rows whose object is not an Audio are skipped entirely, leaving the views untouched.
            if (item == null || !(item.object instanceof Audio)) return;
            Audio audio = (Audio) item.object;

            // The audio goes into the tag of each clickable view, because the shared listener
            // receives only the clicked view.
            mDownloadView.setActivated(audio.isDownload());
            mDownloadView.setOnClickListener(clickListener);
            mDownloadView.setTag(audio);

            menu.setOnClickListener(clickListener);
            menu.setTag(audio);

            mTitleView.setText(audio.getTitle());

            // The highlighted entry gets a fixed accent color and a selected play/pause icon,
            // overriding the read color. Other entries take the read or unread color from the read
            // record, looked up by the id as a string.
            if (!audio.isHighlight()) {
                ResourceUtils.setTextViewRead(mTitleView, ReadRecordUtils.readRecordStore.isRead(String.valueOf(audio.getId())));
                iv_play_pause.setSelected(false);
            } else {
                mTitleView.setTextColor(ResourceUtils.getColor(context, R.color.C_FF68A4));
                iv_play_pause.setSelected(true);
            }

            // The description always starts with the audio's time text. Each further part uses the
            // same prefix format and is appended only when present. Album rows add duration and
            // column name; other rows add duration and file size. A zero duration or size is left
            // out, so an audio with neither shows only its time.
            if (columnType == TYPE_ALBUM) {
                StringBuilder sb = new StringBuilder(audio.getTime());
                long duration = audio.getDuration();
                if (duration != 0) {
                    sb.append(context.getString(R.string.audio_column_desc_prefix, CommonUtils.stringForTime(duration)));
                }
                if (StringUtils.notEmpty(audio.getColumn())) {
                    sb.append(context.getString(R.string.audio_column_desc_prefix, audio.getColumn()));
                }
                mDescView.setText(sb.toString());
            } else {
                StringBuilder sb = new StringBuilder(audio.getTime());
                long duration = audio.getDuration();
                if (duration != 0) {
                    sb.append(context.getString(R.string.audio_column_desc_prefix, CommonUtils.stringForTime(duration)));
                }
                long fileSize = audio.getFileSize();
                if (fileSize != 0) {
                    sb.append(context.getString(R.string.audio_column_desc_prefix, CommonUtils.getCapacity(fileSize)));
                }
                mDescView.setText(sb.toString());
            }

            itemView.setTag(audio);
        }
    }

    public static class ControlViewHolder extends BaseViewHolder<CommonItem> {
        private int columnType;

        ControlViewHolder(int layoutResId, ViewGroup parent, View.OnClickListener listener, int columnType) {
            super(layoutResId, parent, listener, false);
            this.columnType = columnType;
        }

        @BindView(R.id.play)
        TextView mPlayView;
        @BindView(R.id.order)
        public TextView mOrderView;

        @Override
        public void bind(CommonItem item, int position) {
            mPlayView.setOnClickListener(clickListener);
            // Album headers whose data is an Integer only show the entry count, and the order
            // control gets no click listener in that case.
            if (columnType == TYPE_ALBUM && item.object instanceof Integer) {
                int count = (int) item.object;
                mOrderView.setText(String.format("共%s条", count));
                return;
            } else {
                mOrderView.setOnClickListener(clickListener);
                // The tag is the holder itself, so whatever reads it can reach the public
                // mOrderView.
                mOrderView.setTag(this);
                if (item.object instanceof Boolean) {
                    // The stored flag is inverted before use. Object true gives desc false, so the
                    // view is not activated and shows the audio_column_order_desc label; object
                    // false activates it and shows the ascending label. A non-Boolean object
                    // leaves the order text as it was.
                    boolean desc = !(boolean) item.object;
                    mOrderView.setActivated(desc);
                    mOrderView.setText(desc ? R.string.audio_column_order_asc : R.string.audio_column_order_desc);
                }
            }
        }

    }
}

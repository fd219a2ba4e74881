/*
 * Binds one folder row of the folder picker: cover with a default placeholder, name, item count
 * and selected mark. Enabled and disabled folders differ only in alpha and click handling. The
 * shared click listener reads the row index from the row's item_position tag.
 */
package com.ixratia.app.module.collect.folderlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CollectFolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 收藏夹列表弹窗中的一行：封面、名称、收藏数和选中标记。
 * 点击整行（cl_collect_folder）交给弹窗处理，行位置放在 item_position 标签里；不可选的收藏夹置灰且不响应点击。
 */
public class CollectFolderListViewHolder extends BaseViewHolder<CollectFolder.ItemBean> {

    private final View clCollectFolder;
    private final ImageView ivLogo;
    private final TextView tvName;
    private final TextView tvNum;
    private final ImageView ivSelect;

    public CollectFolderListViewHolder(int layoutId, ViewGroup parent, View.OnClickListener listener) {
        super(layoutId, parent, listener, false);
        clCollectFolder = itemView.findViewById(R.id.cl_collect_folder);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        tvName = itemView.findViewById(R.id.tv_name);
        tvNum = itemView.findViewById(R.id.tv_num);
        ivSelect = itemView.findViewById(R.id.iv_select);
    }

    @Override
    public void bind(CollectFolder.ItemBean data, int position) {
        // A null item returns early and leaves the row showing its previous binding.
        if (data == null) {
            return;
        }
        ImageLoader.instance().disImageWithHolder(itemView.getContext(), data.imageUrl, ivLogo, R.drawable.img_collection_folder_default);
        // 默认收藏夹显示本地化名称
        tvName.setText(data.itemType == 0 ? ResourceUtils.getString(R.string.default_collect_fold) : data.itemName);
        tvNum.setText(data.totalCount);
        ivSelect.setSelected(data.isSelectFolder);
        // INVISIBLE rather than GONE keeps the mark's space reserved whether or not the folder is
        // selected.
        ivSelect.setVisibility(data.isSelectFolder ? View.VISIBLE : View.INVISIBLE);
        clCollectFolder.setTag(R.id.item_position, position);
        // Enabled state, alpha and listener are set on every bind. This stops a recycled row from
        // keeping a previous item's state. A disabled folder is drawn at 0.4 alpha and has no
        // listener, so taps on it reach nothing.
        clCollectFolder.setEnabled(data.isEnable);
        clCollectFolder.setAlpha(data.isEnable ? 1f : 0.4f);
        clCollectFolder.setOnClickListener(data.isEnable ? clickListener : null);
    }
}

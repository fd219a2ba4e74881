/*
 * Shows one picked image in the upload grid as a square thumbnail with a delete button, both
 * routed to the shared click listener. Binding tags each view with its position, and tags the
 * image view with the whole list as well, so the listener can tell which image was tapped.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 编辑时点上传图片显示的holder
 */
public class ShortContentShowPicHolder extends BaseViewHolder<List<ImageItem>> {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_img_delete)
    ImageView ivImgDelete;
    private View.OnClickListener clickListener;

    public ShortContentShowPicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_short_content_pic_show, parent);
        this.clickListener = clickListener;
        // Three cells per row share the screen width minus 30 dp on each side, using integer
        // division. For example, a 1080 px screen at 3x density gives (1080 - 180) / 3 = 300 px.
        int imgWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(30) * 2) / 3;
        // 宽高相等
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        params.width = imgWidth;
        params.height = imgWidth;
        ivImage.setLayoutParams(params);

        ivImgDelete.setOnClickListener(this.clickListener);
        ivImage.setOnClickListener(this.clickListener);
    }

    @Override
    public void bind(List<ImageItem> data, int position) {
        // Positions at or past the end of the list leave the view unchanged.
        if (data != null && data.size() > position) {
            ImageItem item = data.get(position);
            if (item != null) {
                String source;
                // Uses k when it is non-null and a file exists at that path, otherwise l.
                if (item.k != null && new File(item.k).exists()) {
                    source = item.k;
                } else {
                    source = item.l;
                }
                ImageLoader.instance().disImageNoRound(context, source, ivImage);
                // The delete button's tag has no key while the image view uses keyed tags, so the
                // listener reads the two differently.
                ivImgDelete.setTag(position);
                ivImage.setTag(R.id.iv_image, position);
                ivImage.setTag(R.id.short_content_imgs, data);
            }
        }
    }
}

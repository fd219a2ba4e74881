/*
 * Lays out one to nine image cells in a single custom ViewGroup and plays the GIFs among them one
 * after another. setAdapter inflates one item per image, sizes a lone image from its pixel ratio
 * into the measuredWidth/measuredHeight fields, binds each item, wires its click and starts
 * loading its picture. onMeasure and onLayout then place the cells by fixed arithmetic on
 * itemWidth, itemMargin and the widths derived from them, choosing a grid, detail or search-tab
 * arrangement from shortFrom. GIF playback is a message loop on GifPlayHandler: startGifImages
 * queues a play message, each finished GIF queues the next one, and stopGifImages or detaching
 * queues a stop that shows still frames again. setShortFrom and setItemWidthMargin need to run
 * before setAdapter for a lone image to pick up their values, because its box is computed there.
 */
package com.ixratia.app.module.shortContent.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.shortContent.ImageItemlist;
import com.ixratia.app.module.shortContent.ShortContentSource;
import com.ixratia.app.ui.widget.CustomScaleImageView;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NineImageLayout extends ViewGroup {

    private int itemWidth;// item的宽高
    private int itemMargin;// 间距
    private int itemCount;// 总共的item个数
    private int maxHeight;// 长图最大高度

    /**
     * Captured once in the constructor and never refreshed, so every width derived below rests on
     * these values.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Width of a full three-column row, three cells plus two gaps; because the 3x3 grid is square
     * it also serves as the bottom edge of the third grid row.
     */
    private int fullWidth;

    /**
     * Cell size for the two-column arrangement the detail source uses with two or four images; it
     * is derived from screenWidth and itemMargin only, never from itemWidth.
     */
    private int twoItemWidth;
    /**
     * Two twoItemWidth cells plus one gap, used as the width of the detail two-column block and,
     * with four images, as its height too.
     */
    private int twoColumnWidth;

    private int defaultHeight = 200;

    /**
     * Upper bound, 42.5% of screen height, for a tall lone image in the fit and screen variants;
     * the half variant uses the smaller maxHeight instead.
     */
    private int maxHeightLimit;
    /**
     * Selects which measure and layout family runs; a source outside the handled values gets no
     * child layout and keeps the size from super.onMeasure.
     */
    private ShortContentSource shortFrom = ShortContentSource.SHORT_CONTENT_LIST;

    /**
     * Measure and layout read this on every pass, but the single-image box is computed only by a
     * later setAdapter call.
     */
    public void setShortFrom(ShortContentSource shortFrom) {
        this.shortFrom = shortFrom;
    }

    public NineImageLayout(Context context) {
        this(context, null);
    }

    public NineImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
        maxHeight = (int) (screenHeight * 0.35);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineImageLayout, defStyleAttr, 0);
        // Attributes are read by index into the NineImageLayout styleable: index 0 picks the
        // custom sizing path, index 1 is a side inset counted on both sides, and index 2 is the
        // gap.
        boolean boolSingle = a.getBoolean(0, false);
        if (boolSingle) {
            // The fallback 9 is taken as a raw pixel dimension here, unlike the dp(9) in the
            // default branch.
            itemMargin = (int) a.getDimension(2, 9);
            // Three cells share the screen width minus both insets and two gaps; with a 1080
            // screen, an inset of 45 and a gap of 27, each cell is (1080 - 90 - 54) / 3 = 312.
            itemWidth = (screenWidth - ((int) a.getDimension(1, 0)) * 2 - itemMargin * 2) / 3;
        } else {
            itemMargin = ResourceUtils.dp(9);
            // The default path reserves dp(30) in total for insets, the same amount twoItemWidth
            // subtracts below.
            itemWidth = (screenWidth - ResourceUtils.dp(30) - itemMargin * 2) / 3;
        }

        a.recycle();
        // Two-column cells ignore any styled inset and always subtract dp(30); with the numbers
        // above and dp(30) taken as 90, (1080 - 90 - 27) / 2 = 481 after integer division.
        twoItemWidth = (screenWidth - ResourceUtils.dp(30) - itemMargin) / 2;
        maxHeightLimit = (int) (screenHeight * 0.425);
        // Continuing the example, fullWidth = 3 * 312 + 2 * 27 = 990 and twoColumnWidth = 2 * 481
        // + 27 = 989, so the two arrangements come out close in width but not always equal.
        fullWidth = 3 * itemWidth + 2 * itemMargin;
        twoColumnWidth = 2 * twoItemWidth + itemMargin;

    }

    /**
     * Replaces the constructor's cell width and gap and recomputes every derived width;
     * twoItemWidth still comes from screenWidth, so a smaller itemWidth shrinks the three-column
     * grid but not the two-column one.
     */
    public void setItemWidthMargin(int itemWidth, int itemMargin) {
        this.itemWidth = itemWidth;
        this.itemMargin = itemMargin;

        twoItemWidth = (screenWidth - ResourceUtils.dp(30) - itemMargin) / 2;
        fullWidth = 3 * itemWidth + 2 * itemMargin;
        twoColumnWidth = 2 * twoItemWidth + itemMargin;
    }

    /**
     * Filled by setAdapter and read by the GIF methods to find each child's URL by child index;
     * child i and entry i describe the same image.
     */
    private List<ImageItemlist> imageItems;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base call records a default size first, and the branches below overwrite it; for any
        // other source that default stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (shortFrom == ShortContentSource.SHORT_CONTENT_LIST || shortFrom == ShortContentSource.SHORT_CONTENT_DYNAMIC ||
                shortFrom == ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE || shortFrom == ShortContentSource.SHORT_CONTENT_CIRCLE_DETAIL) {
            measureGrid();
        } else if (shortFrom == ShortContentSource.SHORT_CONTENT_DETAIL) {
            measureDetail();
        } else if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortFrom) {
            measureSearchTab();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (shortFrom == ShortContentSource.SHORT_CONTENT_LIST || shortFrom == ShortContentSource.SHORT_CONTENT_DYNAMIC ||
                shortFrom == ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE || shortFrom == ShortContentSource.SHORT_CONTENT_CIRCLE_DETAIL) {
            layoutGrid();
        } else if (shortFrom == ShortContentSource.SHORT_CONTENT_DETAIL) {
            layoutDetail();
        } else if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortFrom) {
            layoutSearchTab();
        }
    }

    /**
     * Box of the lone image, computed by the layoutSingle methods during setAdapter; the measure
     * and layout methods read these only when there is exactly one child.
     */
    int measuredWidth = 0;
    int measuredHeight = 0;


    /**
     * Sizes the lone image for the grid sources at two-thirds of fullWidth wide, with the height
     * following the image's ratio, raised to a floor for wide images and capped at maxHeightLimit
     * for tall ones. It then lays out child 0 and its image view at that size and records it as
     * this view's measured size.
     */
    private void layoutSingleFit(int oriShortW, int oriShortH, final CustomScaleImageView imageView) {

        // Zero or negative sizes return before anything is assigned, so measuredWidth and
        // measuredHeight keep whatever earlier values they hold.
        if (oriShortW <= 0 || oriShortH <= 0) {
            return;
        }
        if (imageView == null) {
            return;
        }

        if (oriShortW > oriShortH) {
            /*宽图*/

            measuredWidth = fullWidth / 3 * 2;
            // With fullWidth 990 the width is 990 / 3 * 2 = 660, dividing first in integers, and
            // the floor is 440; a 1200x400 image scales to 660 / 1200 * 400 = 220 and is raised to
            // 440.
            int min = (int) (measuredWidth / 3.0f * 2);
            measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);
            if (measuredHeight < min) {
                measuredHeight = min;
            }

            imageView.setAlignType(CustomScaleImageView.AlignType.LEFT);

        } else if (oriShortH > oriShortW) {
            /*长图*/
            measuredWidth = fullWidth / 3 * 2;

            // A 400x1200 image gives 660 / 400 * 1200 = 1980, which a 2000-pixel-tall screen caps
            // at 850.
            measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);
            if (measuredHeight > maxHeightLimit) {
                measuredHeight = maxHeightLimit;
            }

            imageView.setAlignType(CustomScaleImageView.AlignType.TOP);
        } else {
            /*正方形*/
            measuredWidth = fullWidth / 3 * 2;
            measuredHeight = measuredWidth;

            imageView.setAlignType(CustomScaleImageView.AlignType.TOP);
        }
        // Child 0 is positioned at once, before any onLayout pass, and its iv_img view gets the
        // same box so the lone image fills the item.
        getChildAt(0).layout(0, 0, measuredWidth, measuredHeight);
        View view = getChildAt(0).findViewById(R.id.iv_img);
        if (view != null) {
            view.layout(0, 0, measuredWidth, measuredHeight);
        }
        // The measured size is also set here, outside onMeasure; onMeasure later repeats it from
        // the same fields when there is one child.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Detail variant in which the lone image spans fullWidth and keeps its ratio with no height
     * cap and no alignment change; a 1000x3000 image at fullWidth 990 becomes 990 x 2970.
     */
    private void layoutSingleFull(int oriShortW, int oriShortH, final CustomScaleImageView imageView) {
        // Only the width is checked because only oriShortW is used as a divisor here.
        if (oriShortW <= 0) {
            return;
        }
        measuredWidth = fullWidth;
        measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);

        getChildAt(0).layout(0, 0, measuredWidth, measuredHeight);
        View view = getChildAt(0).findViewById(R.id.iv_img);
        if (view != null) {
            view.layout(0, 0, measuredWidth, measuredHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);


    }

    /**
     * Search-tab variant: wide images get the same two-thirds box as layoutSingleFit, tall ones
     * are screenWidth / 2 wide and capped at maxHeight, and square ones are fullWidth / 2 on each
     * side.
     */
    private void layoutSingleHalf(int oriShortW, int oriShortH, final CustomScaleImageView imageView) {
        if (oriShortW <= 0 || oriShortH <= 0) {
            return;
        }
        if (imageView == null) {
            return;
        }

        if (oriShortW > oriShortH) {
            /*宽图*/
            measuredWidth = fullWidth / 3 * 2;
            int min = (int) (measuredWidth / 3.0f * 2);
            measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);
            if (measuredHeight < min) {
                measuredHeight = min;
            }
            imageView.setAlignType(CustomScaleImageView.AlignType.LEFT);
        } else if (oriShortH > oriShortW) {
            /*长图*/
            measuredWidth = screenWidth / 2;

            measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);
            if (measuredHeight > maxHeight) {
                measuredHeight = maxHeight;
            }
            imageView.setAlignType(CustomScaleImageView.AlignType.TOP);
        } else {
            /*正方形*/
            measuredWidth = fullWidth / 2;
            measuredHeight = measuredWidth;
            imageView.setAlignType(CustomScaleImageView.AlignType.TOP);
        }

        getChildAt(0).layout(0, 0, measuredWidth, measuredHeight);
        View view = getChildAt(0).findViewById(R.id.iv_img);
        if (view != null) {
            view.layout(0, 0, measuredWidth, measuredHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Same as layoutSingleFit except that tall images are screen width / 2.4 wide, read from
     * ScreenUtils at call time rather than from the stored screenWidth.
     */
    private void layoutSingleScreen(int oriShortW, int oriShortH, final CustomScaleImageView imageView) {
        if (oriShortW <= 0 || oriShortH <= 0) {
            return;
        }
        if (imageView == null) {
            return;
        }

        if (oriShortW > oriShortH) {
            /*宽图*/
            measuredWidth = fullWidth / 3 * 2;
            int min = (int) (measuredWidth / 3.0f * 2);
            measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);
            if (measuredHeight < min) {
                measuredHeight = min;
            }
            imageView.setAlignType(CustomScaleImageView.AlignType.LEFT);
        } else if (oriShortH > oriShortW) {
            // Rounded rather than truncated, so a 1080 screen gives 450; the height then follows
            // the ratio and is capped at maxHeightLimit.
            measuredWidth = Math.round(ScreenUtils.getScreenWidth() / 2.4f);
            measuredHeight = (int) (measuredWidth / (float) oriShortW * oriShortH);
            if (measuredHeight > maxHeightLimit) {
                measuredHeight = maxHeightLimit;
            }

            imageView.setAlignType(CustomScaleImageView.AlignType.TOP);
        } else {
            /*正方形*/
            measuredWidth = fullWidth / 3 * 2;
            measuredHeight = measuredWidth;
            imageView.setAlignType(CustomScaleImageView.AlignType.TOP);
        }

        getChildAt(0).layout(0, 0, measuredWidth, measuredHeight);
        View view = getChildAt(0).findViewById(R.id.iv_img);
        if (view != null) {
            view.layout(0, 0, measuredWidth, measuredHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Rebuilds all children from the adapter. Previous items, the GIF list and the playing flag
     * are dropped first, then each image is inflated, sized, bound and loaded in adapter order, so
     * child index always equals item index.
     */
    public void setAdapter(final ImageItemAdapter adapter) {
        removeAllViews();
        itemCount = adapter.getItemCount();
        imageItems = adapter.getImageItemList();

        // A new list is collected below from items whose isGif() is true; currentGifIndex is not
        // touched here and keeps its old value until resetGifIndex runs.
        gifIndexes = new ArrayList<>();
        gifPlaying = false;
        for (int i = 0; i < itemCount; i++) {
            // Inflating with a null parent leaves the item without layout params from its XML
            // root; addView then supplies them through generateDefaultLayoutParams.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_img_layout, null);
            final CustomScaleImageView imageView = (CustomScaleImageView) item.findViewById(R.id.iv_img);
            addView(item);
            ImageItemlist itemlist = imageItems.get(i);
            // The adapter's size array holds the original width at [0] and height at [1]; only the
            // single-image box uses them.
            int[] size = adapter.getItemImgSize(i);
            int oriShortW = size[0];
            int oriShortH = size[1];
            // Several images are cropped into equal cells, while a lone image keeps MATRIX scaling
            // inside its ratio-based box; a lone GIF also gets its intrinsic size from the item's
            // own width and height rather than the adapter's array.
            if (itemCount > 1) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                if (itemlist.isGif()) {
                    imageView.setIntrinsicWidthAndHeight(imageItems.get(i).width, imageItems.get(i).height);
                }
            }

            // This runs for every item but always lays out child 0 and overwrites
            // measuredWidth/measuredHeight, so only the last item's result remains; those fields
            // are read only when there is a single item, where first and last are the same.
            if (shortFrom == ShortContentSource.SHORT_CONTENT_LIST || shortFrom == ShortContentSource.SHORT_CONTENT_DYNAMIC ||
                    shortFrom == ShortContentSource.SHORT_CONTENT_TOPIC_TAG_MIDDLE || shortFrom == ShortContentSource.SHORT_CONTENT_CIRCLE_DETAIL) {
                layoutSingleFit(oriShortW, oriShortH, imageView);

            } else if (shortFrom == ShortContentSource.SHORT_CONTENT_DETAIL) {
                layoutSingleFull(oriShortW, oriShortH, imageView);

            } else if ( ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortFrom) {
                layoutSingleHalf(oriShortW, oriShortH, imageView);
            }
            // Binding comes after addView and sizing, so the adapter works on an item already
            // attached to this layout.
            adapter.bindView(item, i);
            setItemClick(i, item, adapter);

            if (itemlist.isGif()) {
                // Indexes are added in ascending order, which advanceGifIndex relies on to step
                // forward and wrap.
                gifIndexes.add(i);
            }
            // Every image, GIF or not, starts as a still picture; animation begins only through
            // startGifImages.
            loadImage(imageView, imageItems.get(i).url, imageItems.get(i).isGif());
        }
    }


    /**
     * The position is captured per item, so a click reports the index the item had when setAdapter
     * ran; a null adapter leaves the item with no listener.
     */
    private void setItemClick(final int position, final View itemView, final ImageItemAdapter adapter) {
        if (adapter == null) {
            return;
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.OnItemClick(position, itemView);
                // The click goes to the adapter first and is then reported to the Sensors Data
                // auto-track helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * All three overrides hand out MarginLayoutParams, but the layout methods here place children
     * by absolute coordinates and do not read margins.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new MarginLayoutParams(layoutParams);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new MarginLayoutParams(getContext(), attributeSet);
    }


    /**
     * Sizes the three-column grid from the child count: one row for two or three children, two
     * rows for four to six, and a full square for seven to nine. With itemWidth 312 and gap 27,
     * five children measure 990 x 651.
     */
    private void measureGrid() {
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        // A lone child uses the box computed in setAdapter rather than grid cells.
        if (childCount == 1) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        } else if (childCount <= 3) {
            // With no children this branch also runs, giving width 0 and height itemWidth.
            height = itemWidth;
            if (childCount == 2) {
                width = 2 * itemWidth + itemMargin;
            } else if (childCount == 3) {
                width = fullWidth;
            }
        } else if (childCount <= 6) {
            height = 2 * itemWidth + itemMargin;
            width = fullWidth;
        } else if (childCount <= 9) {
            // More than nine children match no branch, so the measured size stays 0 x 0.
            height = width = fullWidth;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Detail counterpart of measureGrid: two images form one row of larger twoItemWidth cells and
     * four form a square of side twoColumnWidth, while three and five to nine children use the
     * three-column sizes.
     */
    private void measureDetail() {
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        if (childCount == 1) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        } else if (childCount == 2) {
            height = twoItemWidth;
            width = twoColumnWidth;
        } else if (childCount == 3) {
            height = itemWidth;
            width = fullWidth;
        } else if (childCount == 4) {
            // The height equals twoColumnWidth because layoutDetail starts the second row at
            // twoItemWidth + itemMargin, so it ends at 2 * twoItemWidth + itemMargin.
            height = twoColumnWidth;
            width = twoColumnWidth;
        } else if (childCount <= 6) {
            height = 2 * itemWidth + itemMargin;
            width = fullWidth;
        } else if (childCount <= 9) {
            height = width = fullWidth;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The search tab is always one row; any count above three measures as a full three-cell row
     * because layoutSearchTab places only the first three children.
     */
    private void measureSearchTab() {
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        if (childCount == 1) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        } else if (childCount <= 3) {
            height = itemWidth;
            if (childCount == 2) {
                width = 2 * itemWidth + itemMargin;
            } else if (childCount == 3) {
                width = fullWidth;
            }
        } else {
            height = itemWidth;
            width = fullWidth;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Computes exactly the same sizes as measureSearchTab.
     */
    private void measureSearchTabLegacy() {
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        if (childCount == 1) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        } else if (childCount <= 3) {
            height = itemWidth;
            if (childCount == 2) {
                width = 2 * itemWidth + itemMargin;
            } else if (childCount == 3) {
                width = fullWidth;
            }
        } else {
            height = itemWidth;
            width = fullWidth;
        }
        setMeasuredDimension(width, height);
    }


    /**
     * Places child i at column (i-1) % 3 and row (i-1) / 3, each cell an itemWidth square with
     * itemMargin gaps, and the last column and row end at fullWidth. With itemWidth 312 and gap
     * 27, child 5 spans 339 to 651 on both axes.
     */
    private void layoutGrid() {
        int childCount = getChildCount();
        int lc, tc, rc, bc;
        lc = tc = rc = bc = 0;
        // Counting from 1 lets the switch cases match the visual positions; a child past the ninth
        // hits default and reuses the previous child's coordinates.
        for (int i = 1; i < childCount + 1; i++) {
            View childView = getChildAt(i - 1);
            switch (i) {
                case 1:
                    lc = 0;
                    tc = 0;
                    if (childCount == 1) {
                        rc = measuredWidth + lc;
                        bc = measuredHeight + tc;

                    } else {
                        rc = itemWidth + lc;
                        bc = itemWidth + tc;
                    }
                    break;
                case 2:
                    lc = itemWidth + itemMargin;
                    tc = 0;
                    rc = lc + itemWidth;
                    bc = itemWidth + tc;
                    break;
                case 3:
                    lc = 2 * itemWidth + 2 * itemMargin;
                    tc = 0;
                    rc = fullWidth;
                    bc = itemWidth + tc;
                    break;
                case 4:
                    lc = 0;
                    tc = itemWidth + itemMargin;
                    rc = itemWidth;
                    bc = itemWidth + tc;
                    break;
                case 5:
                    lc = itemWidth + itemMargin;
                    tc = itemWidth + itemMargin;
                    rc = lc + itemWidth;
                    bc = itemWidth + tc;
                    break;
                case 6:
                    lc = 2 * (itemWidth + itemMargin);
                    tc = itemWidth + itemMargin;
                    rc = fullWidth;
                    bc = itemWidth + tc;
                    break;
                case 7:
                    lc = 0;
                    tc = 2 * (itemWidth + itemMargin);
                    rc = itemWidth;
                    bc = fullWidth;
                    break;
                case 8:
                    lc = itemWidth + itemMargin;
                    tc = 2 * (itemWidth + itemMargin);
                    rc = lc + itemWidth;
                    bc = fullWidth;
                    break;
                case 9:
                    lc = 2 * (itemWidth + itemMargin);
                    tc = 2 * (itemWidth + itemMargin);
                    rc = fullWidth;
                    bc = fullWidth;
                    break;
                default:
                    break;
            }
            childView.layout(lc, tc, rc, bc);
            // In a multi-image grid, the image view inside each item is stretched to the full
            // square cell.
            if (childCount > 1) {
                /*多张的话*/
                View imgv = childView.findViewById(R.id.iv_img);
                if (imgv != null) {
                    imgv.layout(0, 0, itemWidth, itemWidth);
                }
                // The label is placed only when it has text; an empty label keeps whatever bounds
                // it had before.
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    // The text width is measured with a new Paint at size 11 and passed through
                    // ResourceUtils.dp together with 12, so the label box, dp(16) high, is
                    // anchored at the cell's bottom-right corner.
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = itemWidth - ResourceUtils.dp(dp + 12);
                    int top = itemWidth - ResourceUtils.dp(16);
                    int right = itemWidth;
                    int bottom = itemWidth;
                    textView.layout(left, top, right, bottom);
                }
            } else {
                // A lone image anchors the label to the bottom-right of the measuredWidth x
                // measuredHeight box instead of a cell.
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = measuredWidth - ResourceUtils.dp(dp + 12);
                    int top = measuredHeight - ResourceUtils.dp(16);
                    int right = measuredWidth;
                    int bottom = measuredHeight;
                    textView.layout(left, top, right, bottom);
                }
            }
        }
    }

    /**
     * Uses a two-column grid of twoItemWidth cells for two or four children and the same
     * three-column positions as layoutGrid for three and five to nine; every branch has to agree
     * with the sizes from measureDetail.
     */
    private void layoutDetail() {
        int childCount = getChildCount();
        int lc, tc, rc, bc;
        lc = tc = rc = bc = 0;
        for (int i = 1; i < childCount + 1; i++) {
            View childView = getChildAt(i - 1);

            switch (i) {
                case 1:
                    lc = 0;
                    tc = 0;
                    if (childCount == 1) {
                        rc = measuredWidth + lc;
                        bc = measuredHeight + tc;

                    } else if (childCount == 2 || childCount == 4) {
                        rc = twoItemWidth + lc;
                        bc = twoItemWidth + tc;
                    } else {
                        rc = itemWidth + lc;
                        bc = itemWidth + tc;
                    }
                    break;
                case 2:
                    if (childCount == 2 || childCount == 4) {
                        lc = itemMargin + twoItemWidth;
                        tc = 0;
                        rc = lc + twoItemWidth;
                        bc = twoItemWidth + tc;
                    } else {
                        lc = itemWidth + itemMargin;
                        tc = 0;
                        rc = lc + itemWidth;
                        bc = itemWidth + tc;
                    }
                    break;
                case 3:
                    if (childCount == 2 || childCount == 4) {
                        lc = 0;
                        tc = itemMargin + twoItemWidth;
                        rc = twoItemWidth;
                        bc = twoItemWidth + tc;
                    } else {
                        lc = 2 * itemWidth + 2 * itemMargin;
                        tc = 0;
                        rc = fullWidth;
                        bc = itemWidth + tc;
                    }
                    break;
                case 4:
                    // With twoItemWidth 481 and gap 27, the fourth of four children spans 508 to
                    // 989 on both axes, matching the 989 x 989 measured size.
                    if (childCount == 2 || childCount == 4) {
                        lc = twoItemWidth + itemMargin;
                        tc = twoItemWidth + itemMargin;
                        rc = lc + twoItemWidth;
                        bc = twoItemWidth + tc;
                    } else {
                        lc = 0;
                        tc = itemWidth + itemMargin;
                        rc = itemWidth;
                        bc = itemWidth + tc;
                    }
                    break;
                case 5:
                    lc = itemWidth + itemMargin;
                    tc = itemWidth + itemMargin;
                    rc = lc + itemWidth;
                    bc = itemWidth + tc;
                    break;
                case 6:
                    lc = 2 * (itemWidth + itemMargin);
                    tc = itemWidth + itemMargin;
                    rc = fullWidth;
                    bc = itemWidth + tc;
                    break;
                case 7:
                    lc = 0;
                    tc = 2 * (itemWidth + itemMargin);
                    rc = itemWidth;
                    bc = fullWidth;
                    break;
                case 8:
                    lc = itemWidth + itemMargin;
                    tc = 2 * (itemWidth + itemMargin);
                    rc = lc + itemWidth;
                    bc = fullWidth;
                    break;
                case 9:
                    lc = 2 * (itemWidth + itemMargin);
                    tc = 2 * (itemWidth + itemMargin);
                    rc = fullWidth;
                    bc = fullWidth;
                    break;
                default:
                    break;
            }
            childView.layout(lc, tc, rc, bc);
            // Label placement follows the size the child was given: the single box, a twoItemWidth
            // cell or an itemWidth cell.
            if (childCount == 1) {
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = measuredWidth - ResourceUtils.dp(dp + 12);
                    int top = measuredHeight - ResourceUtils.dp(16);
                    int right = measuredWidth;
                    int bottom = measuredHeight;

                    textView.layout(left, top, right, bottom);
                }
            } else {
                if (childCount == 2 || childCount == 4) {
                    /*多张的话*/
                    View imgv = childView.findViewById(R.id.iv_img);
                    if (imgv != null) {
                        imgv.layout(0, 0, twoItemWidth, twoItemWidth);
                    }
                    TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                    String text = textView.getText().toString();
                    if (StringUtils.notEmpty(text)) {
                        Paint paint = new Paint();
                        paint.setTextSize(11);
                        int dp = (int) (paint.measureText(text));

                        int left = twoItemWidth - ResourceUtils.dp(dp + 12);
                        int top = twoItemWidth - ResourceUtils.dp(16);
                        int right = twoItemWidth;
                        int bottom = twoItemWidth;
                        textView.layout(left, top, right, bottom);
                    }
                } else {
                    /*多张的话*/
                    View imgv = childView.findViewById(R.id.iv_img);
                    if (imgv != null) {
                        imgv.layout(0, 0, itemWidth, itemWidth);
                    }
                    TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                    String text = textView.getText().toString();
                    if (StringUtils.notEmpty(text)) {
                        Paint paint = new Paint();
                        paint.setTextSize(11);
                        int dp = (int) (paint.measureText(text));

                        int left = itemWidth - ResourceUtils.dp(dp + 12);
                        int top = itemWidth - ResourceUtils.dp(16);
                        int right = itemWidth;
                        int bottom = itemWidth;
                        textView.layout(left, top, right, bottom);
                    }
                }
            }
        }
    }

    /**
     * Lays out at most three children in a single row along the top, and further children are
     * never laid out. The third cell also gets an overlay image and text sized to the cell.
     */
    private void layoutSearchTab() {
        int lc, tc, rc, bc;
        lc = tc = rc = bc = 0;
        int childCount = getChildCount();
        // Because of this clamp, the i == 3 overlay step below runs whenever there are three or
        // more children.
        childCount = childCount > 3 ? 3 : childCount;
        for (int i = 1; i < childCount + 1; i++) {
            View childView = getChildAt(i - 1);
            switch (i) {
                case 1:
                    lc = 0;
                    // tc is never changed, so every cell sits on the top edge.
                    if (childCount == 1) {
                        rc = measuredWidth + lc;
                        bc = measuredHeight;
                    } else {
                        rc = itemWidth + lc;
                        bc = itemWidth;
                    }
                    break;
                case 2:
                    lc = itemWidth + itemMargin;
                    rc = lc + itemWidth;
                    bc = itemWidth;
                    break;
                case 3:
                    lc = 2 * itemWidth + 2 * itemMargin;
                    rc = lc + itemWidth;
                    bc = itemWidth;
                    break;
                default:
                    break;
            }
            childView.layout(lc, tc, rc, bc);
            if (childCount > 1) {
                /*多张的话*/
                View imgv = childView.findViewById(R.id.iv_img);
                if (imgv != null) {
                    imgv.layout(0, 0, itemWidth, itemWidth);
                }
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = itemWidth - ResourceUtils.dp(dp + 12);
                    int top = itemWidth - ResourceUtils.dp(16);
                    int right = itemWidth;
                    int bottom = itemWidth;
                    textView.layout(left, top, right, bottom);
                }
            } else {
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = measuredWidth - ResourceUtils.dp(dp + 12);
                    int top = measuredHeight - ResourceUtils.dp(16);
                    int right = measuredWidth;
                    int bottom = measuredHeight;

                    textView.layout(left, top, right, bottom);
                }
            }
            // The third item's iv_meng covers the whole cell, and tv_meng starts dp(40) from the
            // top and fills the rest of it.
            if (i == 3) {
                ImageView imgv = (ImageView) childView.findViewById(R.id.iv_meng);
                imgv.layout(0, 0, itemWidth, itemWidth);
                TextView textView = (TextView) childView.findViewById(R.id.tv_meng);
                int top = ResourceUtils.dp(40);
                int left = 0;
                textView.layout(left, top, itemWidth, itemWidth);
            }
        }
    }

    /**
     * Places children exactly as layoutSearchTab does, step for step.
     */
    private void layoutSearchTabLegacy() {
        int lc, tc, rc, bc;
        lc = tc = rc = bc = 0;
        int childCount = getChildCount();
        childCount = childCount > 3 ? 3 : childCount;
        for (int i = 1; i < childCount + 1; i++) {
            View childView = getChildAt(i - 1);
            switch (i) {
                case 1:
                    lc = 0;
                    if (childCount == 1) {
                        rc = measuredWidth + lc;
                        bc = measuredHeight;

                    } else {
                        rc = itemWidth + lc;
                        bc = itemWidth;
                    }
                    break;
                case 2:
                    lc = itemWidth + itemMargin;
                    rc = lc + itemWidth;
                    bc = itemWidth;
                    break;
                case 3:
                    lc = 2 * itemWidth + 2 * itemMargin;
                    rc = lc + itemWidth;
                    bc = itemWidth;
                    break;
                default:
                    break;
            }
            childView.layout(lc, tc, rc, bc);
            if (childCount > 1) {
                /*多张的话*/
                View imgv = childView.findViewById(R.id.iv_img);
                if (imgv != null) {
                    imgv.layout(0, 0, itemWidth, itemWidth);
                }
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = itemWidth - ResourceUtils.dp(dp + 12);
                    int top = itemWidth - ResourceUtils.dp(16);
                    int right = itemWidth;
                    int bottom = itemWidth;
                    textView.layout(left, top, right, bottom);
                }
            } else {
                TextView textView = (TextView) childView.findViewById(R.id.tv_img_label);
                String text = textView.getText().toString();
                if (StringUtils.notEmpty(text)) {
                    Paint paint = new Paint();
                    paint.setTextSize(11);
                    int dp = (int) (paint.measureText(text));

                    int left = measuredWidth - ResourceUtils.dp(dp + 12);
                    int top = measuredHeight - ResourceUtils.dp(16);
                    int right = measuredWidth;
                    int bottom = measuredHeight;

                    textView.layout(left, top, right, bottom);
                }
            }
            if (i == 3) {
                ImageView imgv = (ImageView) childView.findViewById(R.id.iv_meng);
                imgv.layout(0, 0, itemWidth, itemWidth);
                TextView textView = (TextView) childView.findViewById(R.id.tv_meng);
                int top = ResourceUtils.dp(40);
                int left = 0;
                textView.layout(left, top, itemWidth, itemWidth);
            }
        }
    }

    /**
     * A GIF is loaded as a GifDrawable but only its first frame is shown as a still bitmap, so
     * nothing animates until playGifOnce runs; other images load straight into the view.
     * dontTransform stops Glide from applying its own transformation, which leaves scaling to the
     * scale type set in setAdapter. Any exception while starting a load is swallowed and the view
     * stays as it was.
     */
    private void loadImage(final ImageView imageView, String url, boolean isGif) {
        try {
            if (isGif) {
                GlideHelper.with(getContext())
                        .asGif()
                        .load(url)
                        .placeholder(ImageLoader.placeHolderDrawableId())
                        .error(ImageLoader.placeHolderDrawableId())
                        .dontTransform()
                        .into(new SimpleTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                                imageView.setImageBitmap(resource.getFirstFrame());
                            }
                        });
            } else {
                GlideHelper.with(getContext())
                        .load(url)
                        .placeholder(ImageLoader.placeHolderDrawableId())
                        .error(ImageLoader.placeHolderDrawableId())
                        .dontTransform()
                        .into(imageView);
            }
        } catch (Exception e) {
        }
    }

    // 以下是关于gif 播放相关

    private boolean gifPlaying; // 正在播放gif

    /**
     * Holds a child index, not a position within gifIndexes.
     */
    private int currentGifIndex; // 当前需要播放的gif 索引

    /**
     * Ascending child indexes of the GIF items, rebuilt by setAdapter; when it is empty the GIF
     * methods do nothing.
     */
    private List<Integer> gifIndexes; // gif 索引

    /**
     * Created on the thread that constructs the view, and it holds the layout only weakly, so
     * queued messages do not by themselves keep the view alive.
     */
    private GifPlayHandler handler = new GifPlayHandler(this);

    private static final int MSG_PLAY_GIF = 1;

    private static final int MSG_STOP_GIF = 2;

    private static final int MSG_NEXT_GIF = 3;

    /**
     * Delay added before play and next messages; stop messages are sent with no delay.
     */
    private static final int GIF_DELAY_MS = 300;


    /**
     * Waits 200 ms, checks that there are GIFs, children and items, then queues a play message
     * with its own 300 ms delay, so the first GIF starts about half a second after the call;
     * isGifImagesPlaying stays false until that message is handled.
     */
    public void startGifImages() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(gifIndexes) || getChildCount() == 0 || StringUtils.isEmpty(imageItems)) {
                    return;
                }
                sendGifMessage(MSG_PLAY_GIF);
            }
        }, 200);
    }

    /**
     * Runs on stop. It cancels pending GIF messages, shows the current GIF's first frame as a
     * still bitmap, makes its label visible again and rewinds currentGifIndex to the first GIF so
     * the next start begins there.
     */
    private void playCurrentGif() {
        try {
            // currentGifIndex has to be a valid index into both the children and imageItems;
            // otherwise nothing happens.
            if (getChildCount() == 0 || StringUtils.isEmpty(imageItems) || StringUtils.isEmpty(gifIndexes) ||
                    currentGifIndex >= imageItems.size() || currentGifIndex >= getChildCount()) {
                return;
            }
            removeGifMessages();

            View childView = getChildAt(currentGifIndex);

            final TextView tvLabel = (TextView) childView.findViewById(R.id.tv_img_label);

            final ImageView imageView = (ImageView) childView.findViewById(R.id.iv_img);

            String url = imageItems.get(currentGifIndex).url;

            GlideHelper.with(getContext())
                    .asGif()
                    .load(url)
                    .placeholder(ImageLoader.placeHolderDrawableId())
                    .error(ImageLoader.placeHolderDrawableId())
                    .dontTransform()
                    .into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            imageView.setImageBitmap(resource.getFirstFrame());
                        }
                    });

            tvLabel.setVisibility(View.VISIBLE);
            resetGifIndex();
        } catch (Exception e) {
        }

    }

    /**
     * Moves to the next GIF child and wraps to the first: with gifIndexes [0, 2, 5], 2 becomes 5
     * and 5 becomes 0. If currentGifIndex is not in the list, indexOf returns -1 and the first GIF
     * is chosen.
     */
    private void advanceGifIndex() {
        if (StringUtils.isEmpty(gifIndexes)) {
            return;
        }

        int index = gifIndexes.indexOf(currentGifIndex);
        if (index < gifIndexes.size() - 1) {
            currentGifIndex = gifIndexes.get(index + 1);
        } else {
            currentGifIndex = gifIndexes.get(0);
        }
        // In the search tab with more than three items, any index of 2 or more is replaced by the
        // first GIF; with gifIndexes [1, 4] and five items, 1 advances to 4, which is then reset
        // to 1.
        if (ShortContentSource.SHORT_CONTENT_SEARCH_TAB == shortFrom && currentGifIndex >= 2&&itemCount>3) {
            currentGifIndex = gifIndexes.get(0);
        }
    }

    /**
     * Plays the current GIF once through ImageLoader and hides its label while it runs; the end or
     * failure callback then queues MSG_NEXT_GIF as long as gifPlaying is still true, and that
     * forms the playback loop.
     */
    private void playGifOnce() {
        try {
            if (getChildCount() == 0 || StringUtils.isEmpty(imageItems) || StringUtils.isEmpty(gifIndexes) ||
                    currentGifIndex >= imageItems.size() || currentGifIndex >= getChildCount()) {
                return;
            }

            View childView = getChildAt(currentGifIndex);

            final TextView tvLabel = (TextView) childView.findViewById(R.id.tv_img_label);

            final ImageView imageView = (ImageView) childView.findViewById(R.id.iv_img);

            tvLabel.setVisibility(GONE);
            String url = imageItems.get(currentGifIndex).url;
            if (imageView != null && StringUtils.notEmpty(url)) {
                ImageLoader.instance().disGifImageOnce(getContext(), url, imageView, new ImageLoader.GifCallback() {
                    @Override
                    public void onGifPlayStart(ImageView imageView, String url) {
                    }

                    @Override
                    public void onGifPlayEnd(ImageView imageView, String url) {
                        // After playback the label comes back only when there are several GIFs,
                        // whereas a failed load always brings it back.
                        if (gifIndexes != null && gifIndexes.size() > 1) {
                            tvLabel.setVisibility(VISIBLE);
                        }
                        // After the single run, the same URL and view are passed to ImageLoader's
                        // disImageNoScaleGifFrame.
                        ImageLoader.instance().disImageNoScaleGifFrame(getContext(), url, imageView);
                        // Checking gifPlaying here lets a stop that arrived during playback end
                        // the loop instead of queuing another GIF.
                        if (gifPlaying) {
                            sendGifMessage(MSG_NEXT_GIF);
                        }
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String url) {
                        tvLabel.setVisibility(VISIBLE);
                        if (gifPlaying) {
                            sendGifMessage(MSG_NEXT_GIF);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Points currentGifIndex at the first GIF child; with no GIFs it leaves the index as it is.
     */
    private void resetGifIndex() {
        if (StringUtils.isEmpty(gifIndexes)) {
            return;
        }
        currentGifIndex = gifIndexes.get(0);
    }

    private void removeGifMessages() {
        handler.removeMessages(MSG_NEXT_GIF);
        handler.removeMessages(MSG_PLAY_GIF);
        handler.removeMessages(MSG_STOP_GIF);
    }


    /**
     * Clears every pending GIF message before queuing the new one, so at most one play, next or
     * stop message waits at a time, and a stop replaces any queued next step.
     */
    private void sendGifMessage(int what) {
        removeGifMessages();

        Message msg = Message.obtain();
        msg.what = what;
        long timeDelay = what == MSG_STOP_GIF ? 0 : GIF_DELAY_MS;
        handler.sendMessageDelayed(msg, timeDelay);
    }

    /**
     * removeCallbacksAndMessages(null) also cancels a start runnable still waiting from
     * startGifImages; the stop message is then queued with zero delay and handled on a later turn
     * of the looper.
     */
    public void stopGifImages() {
        handler.removeCallbacksAndMessages(null);
        sendGifMessage(MSG_STOP_GIF);
    }

    /**
     * The flag turns true only when the play message is handled and false when the stop message is
     * handled, so it lags behind both start and stop calls.
     */
    public boolean isGifImagesPlaying() {
        return gifPlaying;
    }

    /**
     * Detaching queues a stop, which clears gifPlaying so the loop queues no further GIFs.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopGifImages(); // 这里停止了
    }

    /**
     * Drives the GIF loop: play sets the flag and starts from the first GIF, next advances and
     * plays, and stop clears the flag and shows a still frame.
     */
    private static class GifPlayHandler extends Handler {
        private WeakReference<NineImageLayout> layoutRef;

        GifPlayHandler(NineImageLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NineImageLayout layout = layoutRef.get();
            // If the layout has already been collected, the message is simply dropped.
            if (layout == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PLAY_GIF: {
                    layout.gifPlaying = true;
                    layout.resetGifIndex();
                    layout.playGifOnce();
                    break;
                }
                case MSG_STOP_GIF: {
                    layout.gifPlaying = false;
                    layout.playCurrentGif();
                    break;
                }
                case MSG_NEXT_GIF: {
                    layout.advanceGifIndex();
                    layout.playGifOnce();
                    break;
                }

            }
        }
    }
}

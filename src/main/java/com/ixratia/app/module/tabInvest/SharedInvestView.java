/*
 * Renders an investment feed into a scrolling layout for sharing as a picture: avatar, name,
 * intro, text, and either the first image or a link card. bind receives drawables already loaded
 * and keyed by URL. A ColorDrawable entry counts as a placeholder, and that URL is fetched again
 * through ImageLoader.disImageSharePic inside an Observable. The pending fetches are zipped,
 * merged into a URL map and applied by applyResult, and then the ContentLoadListener's finish is
 * called. getSuitableSize is a static helper, also used by InvestDetailHeader, that fits a width
 * and height inside a box without enlarging them.
 */
package com.ixratia.app.module.tabInvest;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.entity.InvestFeedInfo;
import com.ixratia.app.entity.InvestFeedInfo.Images;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class SharedInvestView extends ScrollView {

    /**
     * The box the shared image is fitted into: screen width less 80dp by 380dp, set in initView.
     */
    private int picWidth;
    private int picHeight;

    private ImageView avatar;
    private TextView shareNameText;
    private TextView shareIntroText;
    private TextView contentText;
    private LinearLayout imgShowContainer;

    private View linkShowContainer;
    private ImageView imageLink;
    private TextView textLink;

    /**
     * 回调
     */
    public interface ContentLoadListener {

        void finish();
    }

    public SharedInvestView(Context context) {
        this(context, null);
    }

    public SharedInvestView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public SharedInvestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SharedInvestView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        picWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(80);
        picHeight = ResourceUtils.dp(380);

        setBackgroundColor(ResourceUtils.getColor(R.color.C_F4F4F4));
        // ScrollView accepts a single direct child, so the inflated layout must add exactly one
        // view under it.
        inflate(context,R.layout.merge_share_invest,this);
        avatar = findViewById(R.id.avatar);
        shareNameText = findViewById(R.id.share_pic_name);
        shareIntroText = findViewById(R.id.share_pic_introduce);
        contentText = findViewById(R.id.tv_content);
        imgShowContainer = findViewById(R.id.img_show_container);

        linkShowContainer = findViewById(R.id.link_show_container);
        imageLink = findViewById(R.id.image_link);
        textLink = findViewById(R.id.text_link);

        // 加粗
        final TextView tipsView = findViewById(R.id.share_invest_tips);
        SpannableString sp = new SpannableString(tipsView.getText());
        // Characters 4 and 5 of the tips text (end index 6 is exclusive) become bold and coloured;
        // a text shorter than 6 characters makes setSpan throw IndexOutOfBoundsException.
        sp.setSpan(new StyleSpan(Typeface.BOLD), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.C_60262626)), 4, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(sp);
    }

    /**
     * 填充内容
     */
    @SuppressWarnings("unchecked")
    public void bind(InvestFeedInfo data, Map<String, Drawable> res, final ContentLoadListener listener) {

        shareNameText.setText(data.userName);
        shareIntroText.setText(data.userSummary);
        contentText.setText(data.feedContent);
        if (data.card != null) {
            linkShowContainer.setVisibility(VISIBLE);// 显示
            imgShowContainer.setVisibility(GONE);// 隐藏
            textLink.setText(data.card.title);
        }

        // Holds one source per drawable still to be fetched, at most three: avatar, first image,
        // card image.
        List<Observable<Pair<String, Drawable>>> observables = new ArrayList<>();

        //头像
        if(!StringUtils.isEmpty(data.userFace) && res.get(data.userFace) instanceof ColorDrawable){
            observables.add(loadAvatarAsync(data.userFace));
        }else{
            avatar.setImageDrawable(res.get(data.userFace));
        }
        //图片
        if(!StringUtils.isEmpty(data.images)){
            // Only the first image of the feed is ever shown in the shared picture.
            Images images = data.images.get(0);
            if(res.get(images.url) instanceof ColorDrawable){
                observables.add(loadImageAsync(images));
            }else{
                showImage(imgShowContainer,data,res);
            }
        }else if(data.card!=null){
            // The card image follows the same placeholder rule, but it is only consulted when the
            // feed has no images.
            if(!TextUtils.isEmpty(data.card.image)&&res.get(data.card.image) instanceof ColorDrawable){
                observables.add(loadLinkAsync(data.card.image));
            }else{
                imageLink.setImageDrawable(res.get(data.card.image));
            }
        }

        // When nothing needs fetching, finish is called at once, before bind returns.
        if(StringUtils.isEmpty(observables)){
            if(listener!=null){
                listener.finish();
            }
        }else{
            // Without a listener nothing subscribes, so these cold observables never run and the
            // placeholders stay.
            if(listener!=null){
                // zip waits for one item from every source, then hands them over as an array that
                // mergeResults turns into a map.
                Observable.zip(observables, SharedInvestView::mergeResults).compose(RxSchedulers.switchSchedulers())
                .subscribe(new Subscriber<Map<String,Drawable>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error still ends in finish, but none of the fetched drawables are
                        // applied.
                        listener.finish();
                    }

                    @Override
                    public void onNext(Map<String, Drawable> stringDrawableMap) {
                        applyResult(data,stringDrawableMap,listener);
                    }
                });
            }
        }
    }

    /**
     * Null entries from failed loads and non-Pair items are skipped. If a URL appears twice, the
     * later value wins.
     */
    private static  Map<String, Drawable> mergeResults(Object[] results){
        Map<String , Drawable> resultMap = new HashMap<>();
        for(Object result : results){
            try {
                Pair<String,Drawable> pair = (Pair<String, Drawable>) result;
                if (pair != null) {
                    resultMap.put(pair.first, pair.second);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return resultMap;
    }

    private Observable<Pair<String,Drawable>> loadAvatarAsync(String url) {
        // The load inside map runs only when the zipped observable in bind is subscribed; the
        // avatar is requested at 44dp square.
        return Observable.just(url).map(this::loadAvatarPair).compose(RxSchedulers.catchExceptionToNull());
    }

    private Pair<String, Drawable> loadAvatarPair(String url){
        // A loader exception becomes a null result, which mergeResults later drops.
        try{
            Drawable drawable = ImageLoader.instance().disImageSharePic(getContext(),url ,
                    ResourceUtils.dp(44), ResourceUtils.dp(44), true);
            return Pair.create(url, drawable);
        }catch(Exception e){
            return null;
        }

    }

    private Observable<Pair<String,Drawable>> loadLinkAsync(String url) {
        return Observable.just(url).map(this::loadLinkPair).compose(RxSchedulers.catchExceptionToNull());
    }

    private Pair<String, Drawable> loadLinkPair(String url) {
        try{
            // The card image is requested at 60dp square.
            Drawable drawable = ImageLoader.instance().disImageSharePic(getContext(), url,
                    ResourceUtils.dp(60), ResourceUtils.dp(60), true);
            return Pair.create(url,drawable);
        }catch(Exception e){
            return null;
        }
    }

    private Observable<Pair<String,Drawable>> loadImageAsync(Images images) {
        return Observable.just(images).map(this::loadImagePair).compose(RxSchedulers.catchExceptionToNull());
    }

    private Pair<String, Drawable> loadImagePair(Images images) {
        try{
            // The image is requested at its own recorded width and height, not at dp sizes.
            Drawable drawable = ImageLoader.instance().disImageSharePic(getContext(), images.url,
                    images.width, images.height, false);
            return Pair.create(images.url, drawable);
        }catch(Exception e){
            return null;
        }

    }

    private void showImage(LinearLayout container, InvestFeedInfo data,  Map<String, Drawable> res){
        Images images = data.images.get(0);
        Drawable d = res.get(images.url);
        // Without a drawable the container is left exactly as it was.
        if (d == null) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(VISIBLE);

        ImageView imgShow = new ImageView(container.getContext());
        imgShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For example, a box of 1000x1140 with an 800x1600 image takes the height-first branch:
        // 1140*800/1600 = 570, so the view is 570x1140.
        int[] si = getSuitableSize(picWidth, picHeight, images.width, images.height);
        int result[];
        result = si;
        int wi = result[0];
        int hi = result[1];
        imgShow.setImageDrawable(d);
        container.addView(imgShow, wi, hi);
    }

    /**
     * 求适合的大小
     *
     * @param maxW 最大的宽度
     * @param maxH 最大的高度
     * @param f 原次的宽度
     * @param r 原次的高度
     * @return 适合显示的宽度高度
     */
    public static int[] getSuitableSize(int maxW, int maxH, int f, int r) {
        int newF;
        int newR;
        // A zero side yields 0x0, so the image gets no space.
        if (f == 0 || r == 0) {
            newF = 0;
            newR = 0;
        }
        // 先取宽的值
        else if (f > r) {
            // 如果宽已经超过一屏，则缩小
            if (f > maxW) {
                // 缩小的比例
                int ratio = (maxW * r) / f;
                if (ratio > maxH) { // 缩小后，高度还是超了一屏
                    // If it is still too tall, the image is fitted to the height instead. For
                    // example, a box of 1000x400 with a 2000x1000 image: 500 > 400, so the width
                    // becomes 2000*400/1000 = 800, giving 800x400.
                    ratio = (f * maxH) / r;
                    newR = maxH;
                    newF = ratio;
                } else { // 缩小后，高度没超一屏
                    newR = ratio;
                    newF = maxW;
                }
            } else { // 图片本来比屏幕小，不放大
                newF = f;
                newR = r;
            }
        } else {
            // 如果高或宽已经超过一屏，则缩小
            if (r > maxH || f > maxW) {
                // 缩小的比例
                int ratio = (maxH * f) / r;
                if (ratio > maxW) { // 缩小后，宽度还是超了一屏
                    // The width-bound case: a box of 500x1000 with a 900x1000 image gives 900 >
                    // 500 first, then 1000*500/900 = 555, so 500x555.
                    ratio = (r * maxW) / f;
                    newF = maxW;
                    newR = ratio;
                } else { // 缩小后，宽度没超一屏
                    newF = ratio;
                    newR = maxH;
                }
            } else {// 图片本来比屏幕小，不放大
                newF = f;
                newR = r;
            }
        }
        return new int[] { newF, newR };
    }

    /**
     * Replaces only the avatar, the first image and the card image when a drawable for them was
     * loaded.
     */
    private void applyResult(InvestFeedInfo data,Map<String, Drawable> res,ContentLoadListener listener){
        // Only drawables that actually loaded replace what is shown; a missing entry leaves the
        // view as bind left it.
        if(res.get(data.userFace)!=null){
            avatar.setImageDrawable(res.get(data.userFace));
        }

        // showImage rebuilds the image container with the fetched drawable, sized again by
        // getSuitableSize.
        if(!StringUtils.isEmpty(data.images)&&res.get(data.images.get(0).url)!=null){
            showImage(imgShowContainer,data,res);
        }
        if (data.card != null && res.get(data.card.image) != null) {
            imageLink.setImageDrawable(res.get(data.card.image));
        }
        // finish comes only after every fetched drawable has been applied.
        if(listener!=null){
            listener.finish();
        }
    }
}

/*
 * Shows two headers, industry and city, that open one shared drop-down PopupWindow listing entries
 * from CompanyInitInfo through a CompanyAllAdapter. Tapping a header toggles the popup. If that
 * header's list is already open, the popup closes. Otherwise the popup is created on first use,
 * its dismiss handler is rebound to that header, and its adapter is replaced. Item taps return to
 * onClick, because this view is passed to each adapter as its click listener. onClick stores the
 * chosen index, closes the popup, reports the entry's id to the SelectListener, and
 * resetSelectView redraws the header. Index 0 of either list is treated as "nothing chosen" and
 * shows the placeholder label.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CompanyInitInfo;
import com.ixratia.app.module.companyaccount.CompanyAllAdapter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 类描述: 商家账号 行业和地区选择
 */
public class CompanySelectLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes shared by openedType, the adapter's type argument and the item views' pop_type
     * tag.
     */
    public static final int INDUSTRY = 1;
    public static final int CITY = 2;
    private View rootView;
    /**
     * 行业
     */
    private TextView industryText;
    /**
     * 城市
     */
    private TextView cityText;
    private PopupWindow popupWindow;
    private SelectListener listener;
    private CompanyInitInfo initInfo;
    private CompanyAllAdapter cityAdapter;
    private CompanyAllAdapter industryAdapter;
    private MaxHeightRecyclerView recyclerView;
    private ImageView cityIcon;
    private ImageView industryIcon;
    /**
     * Kept between searches: when no entry name matches, the find methods return the last match
     * stored here, or 0 if none was ever found.
     */
    private int foundIndustryIndex;
    private int foundCityIndex;
    /**
     * 0 shows the placeholder label; any other value is used directly as an index into
     * industryList or cityList.
     */
    private int selectedIndustryIndex;
    private int selectedCityIndex;
    private int openedType; // 0 all closed;1 industry opend;2 city opend;

    public CompanySelectLayout(Context context) {
        this(context, null);
    }

    public CompanySelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanySelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    // init views and position with LinearLayout
    private void initViews(Context context) {
        // Because this is passed as the root, the layout is attached to this view, and inflate
        // returns this view. Its height is later used to size the popup.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_item_company, this);
        LinearLayout industryContainer = findViewById(R.id.ll_industry);
        LinearLayout cityContainer = findViewById(R.id.ll_city);
        industryText = findViewById(R.id.tv_industry);
        cityText = findViewById(R.id.tv_city);
        cityIcon = findViewById(R.id.iv_city_icon);
        industryIcon = findViewById(R.id.iv_industry_icon);
        industryContainer.setOnClickListener(view -> toggleIndustryPopup(view));
        cityContainer.setOnClickListener(view -> toggleCityPopup(view));
    }

    private void toggleIndustryPopup(View view) {
        // A tap closes the popup only when this header's list is the one showing. A tap while the
        // city list is open goes to the else branch and swaps the content of the same window
        // instead.
        if (openedType == INDUSTRY && popupWindow != null && popupWindow.isShowing()) {
            openedType = 0;
            dismissPopWindow(popupWindow);
        } else {
            openedType = INDUSTRY;
            // Created lazily on the first tap, after layout, so that rootView.getHeight() in
            // createPopupWindow is no longer 0.
            if (popupWindow == null) {
                popupWindow = createPopupWindow();
            }
            // Rebound on every opening, so that a later dismiss restores the header whose list is
            // currently shown.
            bindDismissListener(INDUSTRY);
            showPopWindow(INDUSTRY, view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void toggleCityPopup(View view) {
        if (openedType == CITY && popupWindow != null && popupWindow.isShowing()) {
            openedType = 0;
            dismissPopWindow(popupWindow);
        } else {
            openedType = CITY;
            if (popupWindow == null) {
                popupWindow = createPopupWindow();
            }
            bindDismissListener(CITY);
            showPopWindow(CITY, view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Requires popupWindow and recyclerView to exist, which the toggle methods ensure. The header
     * text is read before styling so the list can scroll to it. For example, the placeholder text
     * scrolls to 0, and an industry name scrolls to the index findIndustryIndex finds for it.
     */
    public void showPopWindow(int type, View anchorView) {
        // 根据不同的点击位置弹出相关的选单, 1 industry: 2 city
        if (type == INDUSTRY) {
            String indust__text = industryText.getText().toString();
            // When switching from the other list, the window is already shown; only its adapter
            // and scroll position change.
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(anchorView);
            }
            setOpenState(industryText, industryIcon);
            // A fresh adapter on each opening, given this view so its item clicks arrive in
            // onClick.
            industryAdapter = new CompanyAllAdapter(getContext(), initInfo, this, type);
            recyclerView.setAdapter(industryAdapter);
            // Guards findIndustryIndex, which iterates initInfo.industryList.
            if (initInfo != null) {
                if (ResourceUtils.getString(R.string.industry).equals(indust__text)) {
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(findIndustryIndex(indust__text));
                }
            }
            industryAdapter.setSelectItem(indust__text);
            // 弹窗的时候界面显示
            resetSelectView(CITY);
        } else if (type == CITY) {
            String cityText1 = cityText.getText().toString();
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(anchorView);
            }
            setOpenState(cityText, cityIcon);
            cityAdapter = new CompanyAllAdapter(getContext(), initInfo, this, type);
            recyclerView.setAdapter(cityAdapter);
            if (ResourceUtils.getString(R.string.province).equals(cityText1)) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(findCityIndex(cityText1));
            }
            cityAdapter.setSelectItem(cityText1);
            resetSelectView(INDUSTRY);
        }
        // Fires on every show, including a switch between the two lists.
        if (listener != null) {
            listener.onSelectTitleClick();
        }
    }

    private void bindDismissListener(int popType) {
        // Replaces any earlier dismiss listener; the popType captured here decides which header is
        // reset.
        popupWindow.setOnDismissListener(() -> onPopupDismissed(popType));
    }

    private void onPopupDismissed(int popType) {
        resetSelectView(popType);
    }

    /**
     * 弹窗拉出来的时候
     */
    public void setOpenState(TextView text, ImageView icon) {
        // Open-state styling: highlight colour, bold text and an up arrow.
        text.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
        text.getPaint().setFakeBoldText(true);
        icon.setImageResource(R.drawable.ic_arrow_up2);
    }

    public void dismissPopWindow(PopupWindow mPopWindow) {
        // Dismissing also runs the dismiss listener bound in bindDismissListener, which resets the
        // matching header.
        mPopWindow.dismiss();
        if (listener != null) {
            listener.closeBackground();
        }
    }

    /**
     * 被外层调用，销毁弹窗
     */
    public void dismissAllPopWindow() {
        // Unlike dismissPopWindow, this does not call closeBackground and leaves openedType
        // unchanged.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * set查询信息
     */
    public void setCompanyInfo(CompanyInitInfo item, long cityId) {
        // Only stored for the next adapter creation; an open popup keeps its current adapter.
        initInfo = item;
        // 设置默认cityText选中,根据cityId
        highlightCity(item, cityId);
    }

    private PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_company_chose, null, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The list's height is capped at screen height minus this view's height minus 145dp. For
        // example, on a 2000px screen at 3x density with a 120px bar, the cap is 2000 - 120 - 435
        // = 1445px.
        recyclerView.setMaxHeight(
                ScreenUtils.getScreenHeight() - rootView.getHeight() - ResourceUtils.dp(145));
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Full width, with height following the capped list.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return popupWindow;
    }

    /**
     * 重新置当前view
     *
     * @param type 弹窗的类型
     */
    public void resetSelectView(int type) {
        // industry:1  city:2
        if (type == INDUSTRY) {
            // The placeholder state restores normal weight, default colour and the plain down
            // arrow.
            if (selectedIndustryIndex == 0) {
                industryText.setText(ResourceUtils.getString(R.string.industry));
                industryText.getPaint().setFakeBoldText(false);
                industryText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
                industryIcon.setImageResource(R.drawable.ic_arrow_down12);
            } else {
                // With no initInfo, a non-zero selection leaves the header untouched.
                if (initInfo != null) {
                    List<CompanyInitInfo.IndustryList> industryList = initInfo.industryList;
                    if (StringUtils.notEmpty(industryList)) {
                        // Requires selectedIndustryIndex to be below the list size, since get
                        // throws otherwise.
                        industryText.setText(industryList.get(selectedIndustryIndex).industryName);
                    }
                    industryText.getPaint().setFakeBoldText(true);
                    industryText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                    industryIcon.setImageResource(R.drawable.ic_arrow_down12_blue);
                }
            }
        } else {
            if (selectedCityIndex == 0) {
                cityText.setText(ResourceUtils.getString(R.string.province));
                cityText.getPaint().setFakeBoldText(false);
                cityText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_262626_FFFFFF));
                cityIcon.setImageResource(R.drawable.ic_arrow_down12);
            } else {
                if (initInfo != null) {
                    List<CompanyInitInfo.CityList> cityList = initInfo.cityList;
                    if (StringUtils.notEmpty(cityList)) {
                        cityText.setText(cityList.get(selectedCityIndex).cityName);
                    }
                    cityText.getPaint().setFakeBoldText(true);
                    cityText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                    cityIcon.setImageResource(R.drawable.ic_arrow_down12_blue);
                }
            }
        }
    }

    // 弹窗器点击事件,selectClick
    public void setOnSelectClickListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only adapter item views are handled. Their tags must be an Integer at pop_type and at
        // the index key, and a Long at the id key, or the casts throw.
        if (view.getId() == R.id.tv_item) {
            int popType = (int) view.getTag(R.id.pop_type);// 1 industry, 2 city
            if (popType == INDUSTRY) {
                selectedIndustryIndex = (int) view.getTag(R.id.industry_pop);
                if (popupWindow != null && popupWindow.isShowing()) {
                    // This dismiss already triggers resetSelectView through the dismiss listener.
                    // The explicit call below also covers the case where the popup was not
                    // showing.
                    dismissPopWindow(popupWindow);
                }
                if (listener != null) {
                    listener.onItemClick(popType, (long) view.getTag(R.id.industry_id));
                }
            } else {
                selectedCityIndex = (int) view.getTag(R.id.province_pop);
                if (popupWindow != null && popupWindow.isShowing()) {
                    dismissPopWindow(popupWindow);
                }
                if (listener != null) {
                    listener.onItemClick(popType, (long) view.getTag(R.id.city_id));
                }
            }
            // 点击选中颜色
            resetSelectView(popType);
        }
        // Reported for every click, including clicks on views other than items.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Highlights the first city whose id equals cityId. A cityId of 0 matches nothing. Without a
     * match, the header and selectedCityIndex keep their previous values. cityList must be
     * non-null for the loop.
     */
    private void highlightCity(CompanyInitInfo cityContent, long cityId) {
        if (cityContent == null) {
            return;
        }
        List<CompanyInitInfo.CityList> citys = cityContent.cityList;
        for (CompanyInitInfo.CityList item : citys) {
            if (item != null && cityId != 0) {
                if (cityId == item.cityId) {
                    selectedCityIndex = cityContent.cityList.indexOf(item);
                    cityText.getPaint().setFakeBoldText(true);
                    cityText.setText(item.cityName);
                    cityText.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                    cityIcon.setImageResource(R.drawable.ic_arrow_down12_blue);
                    break;
                }
            }
        }
    }

    /**
     * indexOf returns the position of the first element equal to the matched item. For example,
     * with names [A, B, C] and "B", it stores and returns 1.
     */
    private int findIndustryIndex(String industry) {
        for (CompanyInitInfo.IndustryList item : initInfo.industryList) {
            if (item != null && industry.equals(item.industryName)) {
                foundIndustryIndex = initInfo.industryList.indexOf(item);
                break;
            }
        }
        return foundIndustryIndex;
    }

    private int findCityIndex(String industry) {
        for (CompanyInitInfo.CityList item : initInfo.cityList) {
            if (item != null && industry.equals(item.cityName)) {
                foundCityIndex = initInfo.cityList.indexOf(item);
                break;
            }
        }
        return foundCityIndex;
    }

    /**
     * Callbacks to the host: the chosen entry's type and id, each popup opening, and each close
     * made through dismissPopWindow.
     */
    public interface SelectListener {
        /** 点击事件返回点击中需要的内容 */
        void onItemClick(int type, long id);

        /** pop显示后上流布返回 */
        void onSelectTitleClick();

        /** 关闭选单 */
        void closeBackground();
    }
}

/*
 * Shows one company row: logo, short name, summary, an optional city label and industry tags. bind
 * fills the views and stores the route as the row tag for the click listener. When there are at
 * least two industry labels, a task posted on rlView measures the city text and both labels after
 * layout and shortens the city text if they don't fit. The pending task is removed on each rebind,
 * so a recycled row is never trimmed with a previous row's text.
 */
package com.ixratia.app.module.companyaccount;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CompanyAccountList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagLayout;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CompanyAccountListVH extends BaseViewHolder<CompanyAccountList.ItemListBean> {


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company_nick)
    TextView tvCompanyNick;
    @BindView(R.id.tv_company_all_name)
    TextView tvCompanyAllName;
    @BindView(R.id.label)
    TagLayout label;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.ll_city_label)
    LinearLayout llCityLabel;

    /**
     * The last measuring task posted for this row, kept so that the next bind can remove it before
     * it runs.
     */
    private Runnable pendingLabelsTask;

    public CompanyAccountListVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_company_account_list, parent, clickListener);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(CompanyAccountList.ItemListBean data, int position) {
        if (data != null) {
            rlView.removeCallbacks(pendingLabelsTask);
            ImageLoader.instance().disImageCircle(context, data.companyLogo, ivLogo);
            tvCompanyNick.setText(data.companyNick);
            tvCompanyAllName.setText(data.companySummary);
            itemView.setTag(data.route);

            if (StringUtils.isEmpty(data.cityLabel)) {
                llCityLabel.setVisibility(View.GONE);
            } else {
                llCityLabel.setVisibility(View.VISIBLE);
                setEllipsizedText(data.cityLabel, tvCity, 11);
            }

            List<String> industryLabels = data.industryLabels;
            //行业标签最多只显示2个
            if (data.industryLabels != null && industryLabels.size() >= 2) {
                // The city text passed here is whatever was just set, so it may already be cut to
                // 11 characters plus "...".
                postIndustryLabels(tvCity, tvCity.getText().toString(), industryLabels.get(0), industryLabels.get(1));
            }
            label.setAdapter(new CompanyLabelAdapter<>(itemView.getContext(), data.industryLabels, 1));

        }
    }


    //行业标签最多只显示2个 根据城市及行业标签的宽度截取城市标签
    private void postIndustryLabels(TextView tvCity, String city, String label1, String label2) {
        pendingLabelsTask = () -> measureAndTruncate(tvCity, city, label1, label2);
        rlView.post(pendingLabelsTask);
    }

    private void measureAndTruncate(TextView tvCity, String city, String label1, String label2) {
        // The texts are measured with the city view's paint and a fixed 65 dp is added. For
        // example, texts of 100, 80 and 90 px plus 170 px for the 65 dp give 440, which exceeds a
        // 400 px row and shortens the city to 9 characters.
        int dp65 = ResourceUtils.dp(65);
        float totalLength = tvCity.getPaint().measureText(city) + tvCity.getPaint().measureText(label1) + tvCity.getPaint()
                .measureText(label2) + dp65;
        float tagWidth = rlView.getWidth();
        //标签总长度大于布局宽度，则对城市标签进行截断处理
        if (totalLength > tagWidth) {
            setEllipsizedText(city, tvCity, 9);
        }
    }


    /**
     * Keeps the first maxEmLines characters and appends "...". With 9, a 12-character label
     * becomes 9 characters plus "...", while a label of exactly 9 characters is shown whole.
     */
    private void setEllipsizedText(String cityLabel, TextView tvCity, int maxEmLines) {
        if (cityLabel.length() > maxEmLines) {
            tvCity.setText(cityLabel.substring(0, maxEmLines) + "...");
        } else {
            tvCity.setText(cityLabel);
        }
    }
}

/*
 * Lists the profession or industry choices passed in by the caller and returns the tapped entry's
 * name as the result. Both the list and the type come from the launch bundle, and the type picks
 * the title. The activity itself is the adapter's click listener, so a row tap lands in onClick,
 * which finishes with RESULT_OK.
 */
package com.ixratia.app.module.tabMe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.module.tabMe.adapter.JobOrIndustryAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ProfessionOrIndustryInfoActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView_info)
    RecyclerView mRecyclerViewInfo;
    private ArrayList<UserEditInfo.ListInfo> infoList;
    private String type;

    public static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity,
                ProfessionOrIndustryInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_profession_industry_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys "job_industry_info" and "_TYPE" must match what the caller put in the
            // bundle. With no bundle, both fields stay null.
            infoList = bundle.getParcelableArrayList("job_industry_info");
            type = bundle.getString("_TYPE");
        }
        // Without a type, the list is never set up and the screen stays empty.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "profession":
                setTitle(R.string.my_data_profession);
                break;
            case "industry":
                setTitle(R.string.my_data_industry);
                break;
            // An unknown type keeps the default title but still shows the list.
            default:
                break;
        }

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewInfo.setLayoutManager(llm);

        JobOrIndustryAdapter jobOrIndustryAdapter = new JobOrIndustryAdapter(infoList, this);
        mRecyclerViewInfo.setAdapter(jobOrIndustryAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_info_item:
                // Relies on the adapter storing the entry name as a String tag on each row; any
                // other tag type would throw ClassCastException here.
                String item = (String) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("job_industry_name", item);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

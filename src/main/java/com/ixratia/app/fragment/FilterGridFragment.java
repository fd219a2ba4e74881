/*
 * Shows two selectable grids, finance phase and area, filled from local database tables through
 * ConfigManager's dbUtils, each with a leading "全部" entry whose value is empty. If either table is
 * empty, FilterDictService is started instead and the grids get no adapters. The two icons toggle
 * each adapter's "all" state, and the phase toggle first passes through noAlert, which shows an
 * investor-application dialog when the phase adapter lacks authority. Confirm writes the chosen
 * values into the FilterUrl and hands it to the host activity, which onAttach requires to
 * implement OnFilterDoneListener. The selected positions are kept across recreation through the
 * saved-state bundle.
 */
package com.ixratia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.app.entity.DictArea;
import com.android.app.entity.DictFinancePhase;
import com.android.app.entity.FilterUrl;
import com.ixratia.app.R;
import com.ixratia.app.data.ConfigManager;
import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.adapter.AreaAdapter;
import com.ixratia.app.adapter.FinancePhaseAdapter;
import com.ixratia.app.interfaces.OnFilterDoneListener;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.service.FilterDictService;
import com.ixratia.app.util.ActivityUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.AlertDialog;
import com.ixratia.app.widget.GridViewInScrollView;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class FilterGridFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One listener instance serves both grids; it is created in initListeners and cleared in
     * onDetach.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private ImageView ivLocation;
    private ImageView ivPhase;
    /**
     * Obtained once when the fragment is constructed; confirm changes this same object and passes
     * it to the host.
     */
    private FilterUrl filterUrl = FilterUrl.getFilterUrl();

    private GridViewInScrollView gridLocation;
    private GridViewInScrollView gridPhase;
    private AreaAdapter areaAdapter;
    private FinancePhaseAdapter phaseAdapter;
    private OnFilterDoneListener filterDoneListener;
    /**
     * Index applied to areaAdapter when loadData builds it; 0 is the prepended "全部" entry.
     */
    int locationPosition;
    /**
     * Same role as locationPosition, applied to phaseAdapter.
     */
    int phasePosition;
    private AlertDialog alertDialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {//确保宿主Activity实现了OnFilterDoneListener这个接口
            filterDoneListener = (OnFilterDoneListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's description so the error names the host that lacks the
            // interface.
            throw new ClassCastException(activity.toString() + " must implement OnFilterDoneListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment has no bundle, so both positions stay 0 and the "全部" entries are
        // selected.
        if (savedInstanceState != null) {
            locationPosition = savedInstanceState.getInt("locationPosition", 0);
            phasePosition = savedInstanceState.getInt("phasePosition", 0);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_grid, container, false);
        ivPhase = (ImageView) view.findViewById(R.id.iv_phase);
        ivLocation = (ImageView) view.findViewById(R.id.iv_location);
        view.findViewById(R.id.bt_confirm).setOnClickListener(this);
        gridPhase = (GridViewInScrollView) view.findViewById(R.id.grid_phase);
        gridLocation = (GridViewInScrollView) view.findViewById(R.id.grid_location);
        // Listeners are attached before onActivityCreated runs loadData, so the grids respond as
        // soon as their adapters are set.
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the host activity exists, because getActivity() is used for the
        // service Intent.
        loadData();
    }

    private void initListeners() {
        ivPhase.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        itemClickListener = new GridItemClickListener(this);
        gridPhase.setOnItemClickListener(itemClickListener);
        gridLocation.setOnItemClickListener(itemClickListener);
    }

    private void loadData() {
        try {
            // A DbException from either query skips all setup and leaves both grids without
            // adapters.
            List<DictFinancePhase> financePhase = ConfigManager.getInstance().dbUtils.findAll(DictFinancePhase.class);
            List<DictArea> area = ConfigManager.getInstance().dbUtils.findAll(DictArea.class);
            // Grids are filled only when both tables have rows; otherwise the adapters stay null
            // and the click handlers skip them.
            if (financePhase != null && financePhase.size() != 0) {
                if (area != null && area.size() != 0) {
                    //最前面添加一个默认的全部，且value为""
                    financePhase.add(0, new DictFinancePhase("", "全部"));//轮次
                    area.add(0, new DictArea("", "全部"));//地区

                    phaseAdapter = new FinancePhaseAdapter(financePhase, ViewUtils.getContext(), UserManager.getInstance().isOneIdentify(4, 8));
                    areaAdapter = new AreaAdapter(area, ViewUtils.getContext());

                    // Saved positions are applied before setAdapter, so the grids first draw with
                    // the restored selection.
                    phaseAdapter.clickPosition(phasePosition);
                    areaAdapter.clickPosition(locationPosition);

                    gridPhase.setAdapter(phaseAdapter);
                    gridLocation.setAdapter(areaAdapter);
                } else {
                    // Nothing is shown in this pass; in this class, loadData runs again only from
                    // a later onActivityCreated.
                    ViewUtils.getContext().startService(new Intent(getActivity(), FilterDictService.class));
                }
            } else {
                ViewUtils.getContext().startService(new Intent(getActivity(), FilterDictService.class));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phase:
                // When noAlert returns false, the dialog is shown and neither the icon nor the
                // adapter changes.
                if (phaseAdapter != null && noAlert()) {
                    boolean isAll = phaseAdapter.isAll();
                    // The icon level reflects the new state: when isAll is false, the level
                    // becomes 1 and setAll(true) follows.
                    ivPhase.setImageLevel(isAll ? 0 : 1);
                    phaseAdapter.setAll(!isAll);
                }
                break;
            case R.id.iv_location:
                // The area toggle has no authority check, unlike the phase toggle.
                if (areaAdapter == null) break;
                boolean isAll = areaAdapter.isAll();
                ivLocation.setImageLevel(isAll ? 0 : 1);
                areaAdapter.setAll(!areaAdapter.isAll());
                break;
            case R.id.bt_confirm:
                // The type is set even when no listener is attached, because filterUrl is changed
                // before the null check.
                filterUrl.setType(3);
                if (filterDoneListener != null) {
                    // A null adapter, after empty tables, leaves the earlier phase or city value
                    // in filterUrl unchanged.
                    if (phaseAdapter != null) filterUrl.setFinancePhase(phaseAdapter.getCurItemValue());
                    if (areaAdapter != null) filterUrl.setCity(areaAdapter.getCurItemValue());
                    filterDoneListener.onFilterDone(filterUrl, "筛选");
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; the adapters are rebuilt by loadData on the next onActivityCreated.
        itemClickListener = null;
        phaseAdapter = null;
        areaAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the positions are saved; the lists themselves are reloaded from the database.
        outState.putInt("phasePosition", phasePosition);
        outState.putInt("locationPosition", locationPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true when phaseAdapter reports authority; otherwise it builds the dialog once,
     * reuses it on later calls, shows it and returns false. phaseAdapter must be non-null, which
     * onClick checks first.
     */
    public boolean noAlert() {
        if (!phaseAdapter.isAuthority()) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog(getActivity())
                        .builder()
                        .setMsg("该筛选仅对投资人可用，\r\n立即申请成为投资人获得\r\n专享权限！")
                        .setPositiveButton("立即申请", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getActivity() is read when the button is pressed, not when the
                                // dialog is built.
                                ActivityUtils.startActivity(getActivity(), WebActivity.newInstance(ApiUrls.INVESTOR_APPLY_URL));
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
            }
            alertDialog.show();
            return false;
        }
        // Once authority is granted, the cached dialog is released so it is not held.
        if (alertDialog != null)
            alertDialog = null;
        return true;
    }
}

/*
 * Shows a wheel of dialing zones from ZoneNumberHelper.zoneNumberEntities and hands the entity
 * under the wheel to a listener on OK. Each row is labelled with the entity's getCountry_ch text
 * and +number. The preset number string picks the starting row. Each selection the wheel reports
 * updates selectedEntity, which OK passes on. The listener and preset number are plain fields set
 * by newInstance rather than arguments, so a fragment recreated by the system starts with them
 * unset.
 */
package com.ixratia.login.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.login.base.BaseDialogFragment;
import com.ixratia.app.entity.login.ZoneNumberEntity;
import com.ixratia.login.ui.wheel.TosAdapterView;
import com.ixratia.login.ui.wheel.TosGallery;
import com.ixratia.login.ui.wheel.WheelView;
import com.ixratia.login.utils.ZoneNumberHelper;

import java.util.ArrayList;
import java.util.List;

public class ZoneNumberDialog extends BaseDialogFragment implements View.OnClickListener, TosAdapterView.ItemSelectedListener {

    /**
     * Set by onItemSelected; stays null until the wheel reports a selection, and OK passes
     * whatever it holds.
     */
    ZoneNumberEntity selectedEntity;

    /**
     * Compared as text against each entity's getNum value, e.g. "1" matches an entity whose number
     * is 1.
     */
    String selectedNumber;

    ZoneItemListener listener;

    /**
     * listener may be null, in which case OK only dismisses.
     */
    public static ZoneNumberDialog newInstance(final ZoneItemListener listener, String selectedNumber) {
        ZoneNumberDialog dialog = new ZoneNumberDialog();
        dialog.listener = listener;
        dialog.selectedNumber = selectedNumber;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_zone_number, container, false);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        rootView.findViewById(R.id.ok).setOnClickListener(this);
        WheelView numberView = (WheelView) rootView.findViewById(R.id.number_view);
        numberView.setAdapter(new ZoneNumberAdapter());
        numberView.setOnItemSelectedListener(this);
        // Preselects the row found for selectedNumber, or row 0 when none matches.
        numberView.setSelection(findSelectedIndex());
        return rootView;
    }

    private int findSelectedIndex() {
        int index = 0;
        int size = ZoneNumberHelper.zoneNumberEntities().size();
        for (int i = 0; i < size; i++) {
            // Returns the first matching row; a null selectedNumber never equals a number string,
            // so it falls through to 0.
            if (String.valueOf(((ZoneNumberEntity) ZoneNumberHelper.zoneNumberEntities().get(i)).getNum()).equals(selectedNumber)) {
                return i;
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if (listener != null) {
                    // Passes the last reported entity, which is null if the wheel never reported a
                    // selection.
                    listener.onItemClickListener(selectedEntity);
                }
                break;
            case R.id.cancel:
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem returns a ZoneNumberEntity, so this cast matches the list
        // ZoneNumberAdapter holds.
        selectedEntity = (ZoneNumberEntity) parent.getAdapter().getItem(position);
    }

    @Override
    public void onNothingSelected(TosAdapterView<?> parent) {

    }


    /**
     * Copies the helper's list once at construction, so the wheel works on a fixed snapshot.
     */
    public class ZoneNumberAdapter extends BaseAdapter {
        List<ZoneNumberEntity> entities = new ArrayList<>();

        public ZoneNumberAdapter() {
            super();
            entities.clear();
            entities.addAll(ZoneNumberHelper.zoneNumberEntities());
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public ZoneNumberEntity getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            // New rows are centered TextViews 25dp tall with 20dp text; recycled rows are reused
            // as-is, and only their text and colour are reset below.
            if (convertView == null) {
                view = new TextView(parent.getContext());
                view.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp(25)));
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                view.setTextColor(Color.BLACK);
            } else {
                view = (TextView) convertView;
            }
            if (position < entities.size()) {
                ZoneNumberEntity entity = entities.get(position);
                view.setText(entity.getCountry_ch() + "(+" + entity.getNum() + ")");
                // The colour resource is read only while the fragment is added, since getResources
                // needs an attached fragment; otherwise the row keeps its current colour.
                if (ZoneNumberDialog.this != null && ZoneNumberDialog.this.isAdded()) {
                    view.setTextColor(ZoneNumberDialog.this.getResources().getColor(R.color.t_c_black_505761));
                }
            }
            return view;
        }

    }

    /**
     * Receives the entity chosen on OK; the argument can be null.
     */
    public interface ZoneItemListener {
        void onItemClickListener(ZoneNumberEntity number);
    }
}

/*
 * Drives a RecyclerView form for arranging a meeting. Its rows come from a list of MeetingItem,
 * and each item's type field picks one of four row kinds: a city picker, a date calendar, a time
 * grid, or a footer with address, time and commit buttons. Callers replace rows through setList or
 * the single-row methods, and setList chooses a targeted change notification for the size changes
 * it recognises. City taps go to the required OnClickDoneListener, while the date and time rows
 * pass their selection to separate listener objects that hold the holder and this adapter. The
 * adapter keeps the latest city and footer holders so changeCityView and changeFooterView can
 * update those rows directly without rebinding.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.app.entity.MeetingItem;
import com.android.app.entity.MeetingUrl;
import com.ixratia.app.R;
import com.ixratia.app.interfaces.OnClickDoneListener;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.SimpleCalendarView;
import com.ixratia.app.widget.SimpleTimeView;

import java.util.ArrayList;
import java.util.List;

public class MeetingArrangmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns MeetingItem.type as is, so each item's type must be one of these
     * four values for onCreateViewHolder to build a holder for it.
     */
    public static final int TYPE_CITY = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_TIME = 2;
    public static final int TYPE_FOOTER = 3;
    public List<MeetingItem> items;
    OnClickDoneListener doneListener;
    /**
     * The selected time and date indexes are passed to the time and date views at bind time; both
     * stay -1 until a caller sets them.
     */
    private int chosenTimePosition = -1;
    private int chosenDatePosition = -1;
    private LayoutInflater inflater;
    private Context context;
    /**
     * These hold the most recently created city and footer holders so changeCityView and
     * changeFooterView can reach those rows; each stays null until a row of that type has been
     * created.
     */
    private CityViewHolder cityHolder;
    private MeetingFooterHolder footerHolder;

    public MeetingArrangmentAdapter(Context context, List<MeetingItem> items, OnClickDoneListener listener) {
        this.context = context;
        // A missing listener is rejected at once because city clicks call it without a null check.
        if (listener == null) throw new IllegalStateException("onClickDoneListener cannot be null");
        doneListener = listener;
        // setList runs while this.items is still null, so it takes its first-assignment branch and
        // sends a full refresh.
        setList(items);
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<MeetingItem> items) {
        // A null list becomes an empty one, so getItemCount and getItemViewType never read a null
        // list.
        if (items == null) {
            this.items = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }
        // first assignment, nothing to compare against
        if (this.items == null) {
            this.items = items;
            notifyDataSetChanged();
            return;
        }
        // Compares old and new sizes to choose a targeted notification. Equal sizes rebind every
        // row between the first and the last: with 4 rows that is positions 1 and 2, and the first
        // row's holder and its selection state are left alone. Going from 4 to 3 rows rebinds
        // position 1 and removes position 2; going from 3 to 4 rebinds 1 and inserts at 2. Any
        // other size change falls back to a full refresh.
        int oldCount = this.items.size();
        int newCount = items.size();
        this.items = items;
        if (oldCount == newCount) {
            notifyItemRangeChanged(1, newCount - 2);
        } else if ((oldCount == 4) && (newCount == 3)) {
            notifyItemChanged(1);
            notifyItemRemoved(2);

        } else if ((oldCount == 3) && (newCount == 4)) {
            notifyItemChanged(1);
            notifyItemInserted(2);

        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts the item at position and shifts later rows down; position must lie between 0 and the
     * current size, or List.add throws IndexOutOfBoundsException.
     */
    public void addOne(int position, MeetingItem timePart) {
        items.add(position, timePart);
        notifyItemInserted(position);
    }

    /**
     * Removes the row and shifts later rows up by one; an out-of-range position throws from
     * List.remove.
     */
    public void deleteOne(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the item in place and rebinds only that row.
     */
    public void setOne(int position, MeetingItem timePart) {
        items.set(position, timePart);
        notifyItemChanged(position);
    }

    /**
     * Only stores the index. The date view sees it on the next bind of the date row, so the row
     * must be refreshed, for example through setOne or setList, before the choice shows.
     */
    public void setChosenDatePosition(int position) {
        chosenDatePosition = position;
    }

    public void setChosenTimePosition(int position) {
        chosenTimePosition = position;
    }


    /**
     * Updates the footer row already on screen without rebinding, so a footer holder must have
     * been created first; until then footerHolder is null. The commit button gets the blue
     * background only when timeComplete is true and url.address differs from the
     * input_other_address string resource; otherwise it gets the grey one.
     */
    public void changeFooterView(MeetingUrl url, MeetingItem footerPart, boolean timeComplete) {
        footerHolder.addressButton.setText(footerPart.address);
        footerHolder.timeButton.setText(footerPart.otherTime);
        if (timeComplete && !ViewUtils.getString(R.string.input_other_address).equals(url.address)) {
            //变蓝
            footerHolder.commitButton.setBackgroundResource(R.drawable.rect_blue_solid);
        } else {
            //变灰
            footerHolder.commitButton.setBackgroundResource(R.drawable.rect_gery_commit_not);
        }
    }

    /**
     * Clears the city selection and colours; does nothing if no city row has been created yet.
     */
    public void changeCityView() {
        if (cityHolder != null) cityHolder.reset();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Builds an unbound holder for the view type. City and footer holders are also stored in
     * fields, replacing any earlier one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CITY:
                cityHolder = new CityViewHolder(inflater.inflate(R.layout.lv_item_meeting_city, parent, false));
                holder = cityHolder;
                break;
            case TYPE_DATE:
                holder = new MeetingDateHolder(inflater.inflate(R.layout.lv_item_meeting_date, parent, false));
                break;
            case TYPE_TIME:
                holder = new MeetingTimeHolder(inflater.inflate(R.layout.lv_item_meeting_time, parent, false));
                break;
            case TYPE_FOOTER:
                footerHolder = new MeetingFooterHolder(inflater.inflate(R.layout.lv_item_footer, parent, false));
                holder = footerHolder;
                break;
            default:
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binds by the item's own type rather than by holder class, relying on getItemViewType
        // having returned the same type for this position.
        MeetingItem item = items.get(position);
        switch (item.type) {
            case TYPE_CITY:
                CityViewHolder cityHolder = (CityViewHolder) holder;
                List<String> cityList = item.cityList;
                // Shows one button per city, up to three; for example, two cities show buttons one
                // and two and hide button three. A list of any other size leaves the buttons as
                // they were.
                switch (cityList.size()) {
                    case 1:
                        cityHolder.cityOneButton.setVisibility(View.VISIBLE);
                        cityHolder.cityOneButton.setText(cityList.get(0));
                        cityHolder.cityTwoButton.setVisibility(View.GONE);
                        cityHolder.cityThreeButton.setVisibility(View.GONE);
                        break;
                    case 2:
                        cityHolder.cityOneButton.setVisibility(View.VISIBLE);
                        cityHolder.cityOneButton.setText(cityList.get(0));
                        cityHolder.cityTwoButton.setVisibility(View.VISIBLE);
                        cityHolder.cityTwoButton.setText(cityList.get(1));
                        cityHolder.cityThreeButton.setVisibility(View.GONE);
                        break;
                    case 3:
                        cityHolder.cityOneButton.setVisibility(View.VISIBLE);
                        cityHolder.cityOneButton.setText(cityList.get(0));
                        cityHolder.cityTwoButton.setVisibility(View.VISIBLE);
                        cityHolder.cityTwoButton.setText(cityList.get(1));
                        cityHolder.cityThreeButton.setText(cityList.get(2));
                        cityHolder.cityThreeButton.setVisibility(View.VISIBLE);
                        break;

                }
                break;
            case TYPE_DATE:
                MeetingDateHolder dateHolder = (MeetingDateHolder) holder;
                // The date and time views get both their selectable lists and the stored chosen
                // index, so a rebind restores the selection.
                dateHolder.calendarView.setCanSelectedList(item.dateList, chosenDatePosition);
                break;
            case TYPE_TIME:
                MeetingTimeHolder timeHolder = (MeetingTimeHolder) holder;
                timeHolder.timeView.setCanSelectedList(item.timeList, chosenTimePosition);
                break;
            case TYPE_FOOTER:
                MeetingFooterHolder footerHolder = (MeetingFooterHolder) holder;
                // Binding the footer sets only the button texts; the commit button's background is
                // set only by changeFooterView.
                footerHolder.addressButton.setText(item.address);
                footerHolder.timeButton.setText(item.otherTime);
                break;
            default:
                break;
        }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the footer row's views. It is static, so it keeps no adapter reference, and the
     * adapter reads its private buttons directly.
     */
    public static class MeetingFooterHolder extends RecyclerView.ViewHolder {
        private Button timeButton;
        private Button addressButton;
        private Button commitButton;

        public MeetingFooterHolder(View itemView) {
            super(itemView);
            timeButton = (Button) itemView.findViewById(R.id.bt_time);
            addressButton = (Button) itemView.findViewById(R.id.bt_address);
            commitButton = (Button) itemView.findViewById(R.id.bt_commit);
        }
    }

    /**
     * An inner class, so its selection listener can be given both this holder and the owning
     * adapter.
     */
    public class MeetingTimeHolder extends RecyclerView.ViewHolder {
        private SimpleTimeView timeView;

        public MeetingTimeHolder(View itemView) {
            super(itemView);
            timeView = (SimpleTimeView) itemView.findViewById(R.id.simpleTimeView);
            timeView.setOnSelectedListener(new TimeSelectedListener(this, MeetingArrangmentAdapter.this));
        }


    }

    /**
     * Follows the time holder's pattern, wiring the calendar view's selection to a listener that
     * holds this holder and the adapter.
     */
    public class MeetingDateHolder extends RecyclerView.ViewHolder {
        private SimpleCalendarView calendarView;

        public MeetingDateHolder(View itemView) {
            super(itemView);
            calendarView = (SimpleCalendarView) itemView.findViewById(R.id.calendarView);
            calendarView.setOnSelectedListener(new DateSelectedListener(this, MeetingArrangmentAdapter.this));

        }


    }

    public class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private Button cityOneButton;
        private Button cityTwoButton;
        private Button cityThreeButton;
        /**
         * Uses 1 to 3 for the button number and -1 for none; onClick compares against it to ignore
         * repeat taps.
         */
        private int selectedIndex = -1;//被选中的城市


        public CityViewHolder(View itemView) {
            super(itemView);
            cityOneButton = (Button) itemView.findViewById(R.id.tv_cityOne);
            cityTwoButton = (Button) itemView.findViewById(R.id.tv_cityTwo);
            cityThreeButton = (Button) itemView.findViewById(R.id.tv_cityThree);

            cityOneButton.setOnClickListener(this);
            cityTwoButton.setOnClickListener(this);
            cityThreeButton.setOnClickListener(this);
        }

        /**
         * Returns all three buttons to unselected with grey text and clears selectedIndex, so the
         * next tap on any button is reported again.
         */
        public void reset() {
            selectedIndex = -1;
            cityOneButton.setSelected(false);
            cityTwoButton.setSelected(false);
            cityThreeButton.setSelected(false);
            cityOneButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
            cityTwoButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
            cityThreeButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
        }

        @Override
        public void onClick(View view) {
            // Each case marks its own button selected with white text, turns the other two grey
            // and reports the choice. A tap on the button that is already selected returns before
            // reporting. The listener gets 0 and the zero-based button index: a tap on the second
            // button sends (0, 1) while selectedIndex becomes 2.
            switch (view.getId()) {
                case R.id.tv_cityOne:
                    if (selectedIndex == 1) return;
                    selectedIndex = 1;
                    cityOneButton.setSelected(true);
                    cityTwoButton.setSelected(false);
                    cityThreeButton.setSelected(false);
                    cityOneButton.setTextColor(ViewUtils.getColor(R.color.White));
                    cityTwoButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
                    cityThreeButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
                    doneListener.onClickDone(0, 0);
                    break;
                case R.id.tv_cityTwo:
                    if (selectedIndex == 2) return;
                    selectedIndex = 2;
                    cityOneButton.setSelected(false);
                    cityTwoButton.setSelected(true);
                    cityThreeButton.setSelected(false);
                    cityOneButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
                    cityTwoButton.setTextColor(ViewUtils.getColor(R.color.White));
                    cityThreeButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
                    doneListener.onClickDone(0, 1);
                    break;
                case R.id.tv_cityThree:
                    if (selectedIndex == 3) return;
                    selectedIndex = 3;
                    cityOneButton.setSelected(false);
                    cityTwoButton.setSelected(false);
                    cityThreeButton.setSelected(true);
                    cityOneButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
                    cityTwoButton.setTextColor(ViewUtils.getColor(R.color.S_T_black_66));
                    cityThreeButton.setTextColor(ViewUtils.getColor(R.color.White));
                    doneListener.onClickDone(0, 2);
                    break;
                default:
                    break;
            }
        }
    }
}

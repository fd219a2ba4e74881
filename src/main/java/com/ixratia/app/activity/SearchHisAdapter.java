/*
 * Adapter that shows each search-history entry as a single text row, inflating a row only when it
 * is not handed one to reuse.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.app.entity.SearchHis;
import com.ixratia.app.R;
import com.ixratia.app.adapter.KrBaseAdapter;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.typeface.KrTextView;

public class SearchHisAdapter extends KrBaseAdapter<SearchHis> {

    public SearchHisAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ViewUtils.inflate(R.layout.search_his_item);
        }
        SearchHis data = getItem(position);
        KrTextView textview = (KrTextView) ViewFinder.get(convertView, R.id.his_ktv);
        // An empty or null key sets blank text explicitly, so a recycled row never keeps the
        // previous entry's text.
        if (!TextUtils.isEmpty(data.getHiskey())) {
            textview.setText(data.getHiskey());
        } else {
            textview.setText("");
        }
        return convertView;
    }

}

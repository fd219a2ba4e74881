/*
 * Adapter for screening options in which one item is selected. Each row shows the option's
 * getContent text, and the check image is visible only while isSelected is true. refreshStates
 * moves the selection between positions. It touches only the model flags, so the list has to be
 * redrawn afterwards to show the change.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.app.entity.CompanyScreenEntity;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class CompanyScreenAdapter extends KrBaseAdapter<CompanyScreenEntity> {

  public CompanyScreenAdapter(List<CompanyScreenEntity> list, Context context) {
    super(list, context);
  }

  public CompanyScreenAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is rebound rather than inflated again. Inflation happens only when
    // convertView is null.
    if (convertView == null) 
      convertView = ViewUtils.inflate(R.layout.company_list_screen_item);


    CompanyScreenEntity item = getItem(position);
    TextView screenItemText = (TextView) ViewFinder.get(convertView, R.id.screen_item_text);
    ImageView screenItemImg = (ImageView) ViewFinder.get(convertView, R.id.screen_item_img);
    screenItemText.setText(item.getContent());
    // Both the visible and the gone branch are needed, because a reused row carries the image
    // state of the item it showed before.
    if (item.isSelected())
      screenItemImg.setVisibility(View.VISIBLE);
    else
      screenItemImg.setVisibility(View.GONE);

    return convertView;
  }

  /**
   * Moves the selection from oldPosition to newPosition. -1 is mapped to index 0, so
   * refreshStates(-1, 4) clears item 0 and sets item 4. Equal positions are ignored. newPosition
   * must be a valid index into getList().
   */
  public void refreshStates(int oldPosition, int newPosition) {
    if (oldPosition != newPosition) {
      if (oldPosition == -1) 
        getList().get(0).setSelected(false);
      else 
        getList().get(oldPosition).setSelected(false);
      
      getList().get(newPosition).setSelected(true);
    }
  }
}

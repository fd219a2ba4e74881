/*
 * Turns a list of feedback categories into selectable text tags and reports which one is chosen.
 * The constructor stores the list and layout, picks an initial selection, and installs a select
 * listener on the layout. getView inflates one TextView per category. On each selection the tag is
 * bolded, and its id and name are copied into the single selectedInfo object. That same object is
 * then passed to the ClassifyListener, so a receiver that keeps it sees later selections overwrite
 * it.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.feedback.FeedbackClassifyListInfo;
import com.ixratia.app.ui.widget.SelectableTagAdapter;
import com.ixratia.app.ui.widget.SelectableTagLayout;

import java.util.List;

/**
 * 意见反馈分类标签集合
 */

public class FeedbackClassifyAdapter extends SelectableTagAdapter {
    private Context context;
    // 已选中的分类
    private FeedbackClassifyListInfo selectedInfo = new FeedbackClassifyListInfo();
    // 分类信息
    private List<FeedbackClassifyListInfo> classifyList;
    // 初始选中的分类
    private FeedbackClassifyListInfo initialInfo;
    private SelectableTagLayout tagLayout;
    private ClassifyListener classifyListener;

    public FeedbackClassifyAdapter(Context context, List<FeedbackClassifyListInfo> classifyList, SelectableTagLayout tagLayout, ClassifyListener listener,
                                   FeedbackClassifyListInfo initialInfo) {
        super(context, classifyList);
        this.context = context;
        this.classifyList = classifyList;
        this.initialInfo = initialInfo;
        this.tagLayout = tagLayout;
        this.classifyListener = listener;
        // initSelection must come after the assignments above, since it reads classifyList,
        // initialInfo, tagLayout and classifyListener.
        initSelection();
    }

    @Override
    public View getView(SelectableTagLayout parent, int position, Object o) {
        if (o instanceof FeedbackClassifyListInfo) {
            // Inflated against tagLayout with attach false, so the tag takes layout params from
            // that parent without being added to it here.
            TextView tempTv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_feedback_classify, tagLayout, false);
            tempTv.setText(((FeedbackClassifyListInfo) o).name);
            return tempTv;
        }
        // Any object that is not a category gets no view.
        return null;
    }

    private void initSelection() {
        if (initialInfo != null) {
            for (int i = 0; i < classifyList.size(); i++) {
                // A match needs the same id and an equal name, and each list entry's name must be
                // non-null for equals; e.g. initial id 5 with name "Bug" matches only an entry
                // with id 5 and name "Bug".
                if (classifyList.get(i).id == initialInfo.id && classifyList.get(i).name.equals(initialInfo.name)) {
                    setSelectedList(new int[]{i});
                    break;
                } else if (i == classifyList.size() - 1) {
                    setSelectedList(new int[]{0});
                }
            }
        } else {
            // With no initial category, the first tag is selected.
            setSelectedList(new int[]{0});
        }
        tagLayout.setOnSelectListener(new SelectableTagLayout.OnSelectListener() {
            @Override
            public void onSelected(int position, View v) {
                if (v instanceof TextView) {
                    ((TextView) v).getPaint().setFakeBoldText(true);
                    // Fields are copied into the shared selectedInfo rather than passing the list
                    // entry, so the listener always gets the same instance.
                    selectedInfo.id = classifyList.get(position).id;
                    selectedInfo.name = classifyList.get(position).name;
                    classifyListener.classifyCacheListener(selectedInfo);
                }
            }

            @Override
            public void unSelected(int position, View v) {
                if (v instanceof TextView) ((TextView) v).getPaint().setFakeBoldText(false);
            }
        });
    }
}

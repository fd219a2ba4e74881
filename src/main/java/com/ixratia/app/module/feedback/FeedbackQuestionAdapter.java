/*
 * Adapter for the picture row of the question form. It shows the entries of the list it was given,
 * followed by an add tile while fewer than three are present. Type 1 creates the add holder and
 * type 2 the show holder, both sharing one click listener; any other type gets a divider holder.
 * Each holder receives the whole list and its position.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.module.common.templateholder.KrDividerLine05DPVH;
import com.ixratia.app.ui.holder.BaseViewHolder;

import java.util.List;

public class FeedbackQuestionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final int TYPE_ADD_PIC = 1;
    private final int TYPE_SHOW_PIC = 2;
    private final int TYPE_DIVIDER = 3;

    private List<String> questions;
    private View.OnClickListener clickListener;

    FeedbackQuestionAdapter(List<String> questions, View.OnClickListener clickListener) {
        this.questions = questions;
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case TYPE_ADD_PIC:
                viewHolder = new FeedbackAddPicHolder(parent, clickListener);
                break;
            case TYPE_SHOW_PIC:
                viewHolder = new FeedbackShowPicHolder(parent, clickListener);
                break;
            default:
                viewHolder = new KrDividerLine05DPVH(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders get the full list rather than a single entry, so each must pick its own element
        // by position; the add holder ignores both.
        holder.bind(questions, position);
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile. For example, 2 entries give a count of 3, and 0
        // entries give 1 (only the add tile).
        if (questions.size() < 3) {
            return questions.size() + 1;
        } else {
            return questions.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With exactly three entries every slot shows a picture. Otherwise the last slot is the
        // add tile: for 2 entries, positions 0 and 1 show pictures and position 2 is the add tile.
        if (questions.size() == 3) {
            return TYPE_SHOW_PIC;
        } else if (position +1 == getItemCount()) {
            return TYPE_ADD_PIC;
        } else {
            return TYPE_SHOW_PIC;
        }
    }


}

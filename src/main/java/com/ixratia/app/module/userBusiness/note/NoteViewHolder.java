/*
 * Shows one Note as a list row: the crossed passage, its column, and the user's own note text,
 * which is hidden when empty. bind stores the note in data and puts tags on two views, so one
 * shared click listener can tell which was tapped. updateNoteContent later changes the text shown
 * in the same row.
 */
package com.ixratia.app.module.userBusiness.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Note;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

class NoteViewHolder extends BaseViewHolder<Note> {

    @BindView(R.id.tv_description) TextView tv_description;
    @BindView(R.id.tv_from)        TextView tv_from;
    @BindView(R.id.tv_note)        TextView tv_note;
    @BindView(R.id.iv_more)        View     iv_more;

    @BindView(R.id.container) View container;
    @BindView(R.id.divider)   View divider;

    /**
     * The last note passed to bind. updateNoteContent writes into it, so bind must run first.
     */
    public Note data;

    NoteViewHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_note, parent, listener, false);
    }

    @Override
    public void bind(Note note, int position) {
        // A null note leaves the row showing whatever it was last bound to.
        if (note == null) {
            return;
        }
        this.data = note;
        tv_description.setTypeface(NoteManager.INSTANCE.getTypeface());
        tv_description.setText(note.crossedContent);
        tv_from.setText(ResourceUtils.getString(R.string.note_column, note.columnName));
        if (TextUtils.isEmpty(note.noteContent)) {
            tv_note.setVisibility(View.GONE);
        } else {
            tv_note.setText(note.noteContent);
            tv_note.setVisibility(View.VISIBLE);
        }
        divider.setVisibility(note.showDivider ? View.VISIBLE : View.GONE);

        // The container is tagged with the article id and iv_more with this holder, so the
        // constructor's listener can tell the two apart by the tag's type.
        container.setTag(note.articleId);
        container.setOnClickListener(clickListener);
        iv_more.setTag(this);
        iv_more.setOnClickListener(clickListener);
    }

    /**
     * Changes the stored Note as well as the view, so a later bind of the same Note object shows
     * the new text. data is null until bind runs.
     */
    void updateNoteContent(String content) {
        this.data.noteContent = content;
        if (TextUtils.isEmpty(data.noteContent)) {
            tv_note.setVisibility(View.GONE);
        } else {
            tv_note.setText(data.noteContent);
            tv_note.setVisibility(View.VISIBLE);
        }
    }
}

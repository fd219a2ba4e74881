/*
 * Lists the user's notes under sticky headers, and one onClick, switched on view id, handles every
 * click from the rows and the note menu. Tapping a row's more button stores its holder in
 * selectedViewHolder and opens NoteEditDialogFragment with this fragment as listener. The menu's
 * copy, write, share and delete clicks then come back to onClick and act on that stored note.
 * Writing opens NoteWriteActivity for a result, whose new text is pushed into the stored holder.
 * Deleting asks for confirmation, then calls the delete API and removes the row, with this
 * fragment serving as the LoadingView that shows the progress dialog.
 */
package com.ixratia.app.module.userBusiness.note;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Note;
import com.ixratia.app.entity.NoteParcelable;
import com.ixratia.app.entity.User;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClipboardUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.trello.rxlifecycle.android.FragmentEvent;

public class NoteListFragment extends BaseListFragment<Note, NotePresenter> implements View.OnClickListener,
        LoadingView {

    /**
     * Request code checked in onActivityResult; KEY_NOTE is the extra under which the written note
     * text is read back.
     */
    public static final int REQUEST_WRITE_NOTE = 1001;
    public static final String KEY_NOTE = "key_note";
    /**
     * Set only by the iv_more click and read by every menu action and by onActivityResult, so all
     * of them work on the row whose menu was last opened.
     */
    private NoteViewHolder selectedViewHolder;
    private NoteEditDialogFragment editDialog;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private KRProgressDialog progressDialog;

    protected void trackPageView() {
        SensorTracker.trackPage("page_mynotes");
    }

    @Override
    public NotePresenter providePresenter() {
        return new NotePresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<Note> provideAdapter() {
        return new NoteAdapter(context, this);
    }

    @Override
    protected void onSetupExtra() {
        trackPageView();
        // The adapter also supplies the sticky headers, so provideAdapter must keep returning a
        // NoteAdapter.
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration((NoteAdapter) adapter));
    }

    @Override
    public void showEmptyPage(String message) {
        // The passed message is ignored, so the empty page always shows the note_nothing text.
        super.showEmptyPage(getString(R.string.note_nothing));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_copy:
                if (selectedViewHolder != null && selectedViewHolder.data != null) {
                    // Copies the quote together with the user's own text, in the layout built by
                    // noteCopy.
                    noteCopy(context, selectedViewHolder.data.crossedContent, selectedViewHolder.data.noteContent);
                }
                dismissEditDialog();
                break;
            case R.id.menu_write_note:
                if (selectedViewHolder != null && selectedViewHolder.data != null) {
                    Note note = selectedViewHolder.data;
                    NoteParcelable parcelable = new NoteParcelable();
                    parcelable.crossedContent = note.crossedContent;
                    parcelable.noteContent = note.noteContent;
                    parcelable.columnName = note.columnName;
                    parcelable.noteContent = note.noteContent;
                    // The parcelable holds the article id as a string, so it is converted with
                    // String.valueOf.
                    parcelable.articleId = String.valueOf(note.articleId);
                    parcelable.goodsUrl = note.qrcode_url;
                    parcelable.noteId = note.id;
                    // The result comes back in onActivityResult under REQUEST_WRITE_NOTE.
                    startActivityForResult(new Intent(context, NoteWriteActivity.class)
                            .putExtra("key_parcelable", parcelable), REQUEST_WRITE_NOTE);
                }
                dismissEditDialog();
                break;
            case R.id.menu_share:
                if (selectedViewHolder != null && selectedViewHolder.data != null) {
                    // The quote is put on the clipboard before the share screen opens.
                    ClipboardUtils.copyToClipBoard(context, selectedViewHolder.data.crossedContent);
                    Note note = selectedViewHolder.data;
                    // A note without a user gets an empty User, so the name and avatar reads below
                    // need no null check.
                    User user = note.user != null ? note.user : new User();
                    NoteParcelable parcelable = new NoteParcelable();
                    parcelable.crossedContent = note.crossedContent;
                    parcelable.columnName = note.columnName;
                    parcelable.goodsUrl = note.qrcode_url;
                    parcelable.userName = user.getName();
                    parcelable.avatarUrl = user.avatar_url;
                    parcelable.noteContent = note.noteContent;
                    NoteShareActivity.toHere(context, parcelable);
                }
                dismissEditDialog();
                break;
            case R.id.menu_delete:
                // The menu closes before the confirmation appears, and only the positive button
                // starts the deletion.
                dismissEditDialog();
                new KrDialog.Builder()
                    .content("确认删除笔记吗")
                    .build()
                    .setListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE && selectedViewHolder != null && selectedViewHolder.data != null) {
                            // Holder and note are captured now, so opening another row's menu
                            // while the request runs does not change which row is removed.
                            final NoteViewHolder deletedHolder = selectedViewHolder;
                            final Note deletedNote = deletedHolder.data;
                            ApiClient.getPersonalAPI()
                                    .deleteNote(deletedNote.id)
                                .map(ResponseMapper.filterResponse())
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .compose(RxSchedulers.switchSchedulers())
                                .compose(RxSchedulers.showAndDismissLoadingDialog(this))
                                .subscribe(new ApiSubscriber(this) {
                                    @Override
                                    protected void onHandleSuccess(Object o) {
                                        onNoteDeleted((ApiResponse<Object>) o);
                                    }

                                    protected void onNoteDeleted(ApiResponse<Object> apiResponse) {
                                        // The row is removed using the holder's adapter position
                                        // only while that holder still shows the deleted note.
                                        int position = deletedHolder.getAdapterPosition();
                                        // getAdapterPosition returns -1 once the holder is no
                                        // longer bound, which the check rejects; a holder reused
                                        // for another note fails the reference comparison, so
                                        // nothing is removed.
                                        if (position >= 0 && deletedHolder.data == deletedNote) {
                                            adapter.remove(position);
                                        }
                                    }
                                });
                        }
                    })
                    .showDialog(getFragmentManager());
                break;
            case R.id.iv_more:
                // Row views carry their NoteViewHolder as tag.
                selectedViewHolder = (NoteViewHolder) v.getTag();
                editDialog = NoteEditDialogFragment.instance();
                editDialog.setListener(this);
                editDialog.show(getFragmentManager());
                break;
            case R.id.container:
                // The container's tag is the note's long article id.
                long aid = (long) v.getTag();
                ArticleDetailActivity.start(context, String.valueOf(aid), null);
                break;
        }
    }

    private void dismissEditDialog() {
        // Does nothing when no menu has been opened yet.
        if (editDialog != null) {
            editDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(context);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared NoteManager instance when this fragment is destroyed.
        NoteManager.INSTANCE.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new text goes to the holder whose menu was last opened, and the list is not
        // reloaded.
        if (requestCode == REQUEST_WRITE_NOTE && resultCode == Activity.RESULT_OK && selectedViewHolder != null) {
            String newNote = data.getStringExtra(KEY_NOTE);
            selectedViewHolder.updateNoteContent(newNote);
        }
    }

    /**
     * Builds the clipboard text and confirms it with a toast. For cross "A" and note "B" the text
     * is 金句：\nA\n\n我的想法：\nB, while a null or empty note leaves only 金句：\nA.
     */
    public static void noteCopy(Context context, String cross, String note) {
        String content = "金句：\n" + cross;
        if (!TextUtils.isEmpty(note)) {
            content += "\n\n我的想法：\n" + note;
        }
        ClipboardUtils.copyToClipBoard(context, content);
        ToastUtils.showMessage("已复制");
    }
}

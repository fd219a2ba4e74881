package com.ixratia.app.module.userBusiness.note;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.Note;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;

/**
 * Pages the reader's notes, newest first. The cursor is the id of the last note of the previous
 * page, and a refresh starts again from "".
 */
public class NotePresenter extends IPageRefreshPresenter2<DataList<Note>, Note> {
    public static final String PAGE_NEXT = "next";

    @Override
    protected Observable<ApiResponse<DataList<Note>>> requestData(boolean isRefresh) {
        if (isRefresh) cursor = "";
        return ApiFactory.getPersonalAPI().myNote(cursor, PAGE_NEXT);
    }

    @Override
    protected List<Note> provideConverter(DataList<Note> data) {
        List<Note> notes = data.items;
        cursor = notes.get(notes.size() - 1).id;
        return notes;
    }
}

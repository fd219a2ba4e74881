/*
 * Loads pages of credit records for one record type through a cursor-based API. requestData picks
 * the all, income or pay endpoint from recordType and passes the current cursor. provideConverter
 * then stores the response's cursor and next-page flag in the inherited cursor and nextState
 * before returning the records, so each load-more call continues from the previous response.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.PointRecordInfo;
import com.ixratia.app.entity.base.ApiResponse;

import java.util.List;

import rx.Observable;

public class PointRecordAllPresenter extends IPageRefreshPresenter2<PointRecordInfo, PointRecordInfo.RecordList> {
    /** 全部记录*/
    public static final int TYPE_ALL = 1;
    /** 收入记录*/
    public static final int TYPE_INCOME = 2;
    /** 支出记录*/
    public static final int TYPE_PAY = 3;

    private int pageNum;

    public int recordType;

    public PointRecordAllPresenter(int recordType) {
        this.recordType = recordType;
    }

    @Override
    protected Observable<ApiResponse<PointRecordInfo>> requestData(boolean isRefresh) {
        String userId = UserManager.getInstance().getUserId();
        // A refresh clears the cursor and page number so the list restarts, while later loads send
        // the cursor kept by provideConverter.
        if (isRefresh) {
            cursor = "";
            pageNum = 0;
        } else {
            pageNum = 1;
        }
        // Only the three type constants pick a request, and any other value returns null.
        switch (recordType) {
            case TYPE_INCOME:
                return ApiFactory.getPersonalJavaApi().getPointRecordIn(1L, 1L, userId, 20, pageNum, cursor);
            case TYPE_PAY:
                return ApiFactory.getPersonalJavaApi().getPointRecordOut(1L, 1L, userId, 20, pageNum, cursor);
            case TYPE_ALL:
                return ApiFactory.getPersonalJavaApi().getPointRecordAll(1L, 1L, userId, 20, pageNum, cursor);
        }
        return null;
    }

    @Override
    protected List<PointRecordInfo.RecordList> provideConverter(PointRecordInfo info) {
        cursor = info.pageCallback;
        nextState = info.hasNextPage;
        return info.recordList;
    }
}

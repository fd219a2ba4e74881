/*
 * Defines the presenter and view contract for header-list screens. The presenter tracks whether
 * another page exists, and the view receives header data, list pages, and empty and error states.
 */
package com.ixratia.app.base.list.activity;

import com.ixratia.core.rx.view.ApiView;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.list.fragment.IRefreshLoadMore;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import java.util.List;

public interface BaseListWithHeaderContract {

    /**
     * nextStatus starts at -1 (unknown). hasNext is true only at 1 and hasNextNoValue only at -1,
     * so any other value means no next page.
     */
    abstract class IListWithHeaderPresenter<C extends List> extends BasePresenter<ListWithHeaderView<C>>
            implements IRefreshLoadMore {

        /**
         * volatile, so a write from one thread is seen by reads on another.
         */
        protected volatile String requestKey = null;
        /**
         * 1有下一页，-1尚未获取到该状态
         */
        protected volatile int nextStatus = -1;

        public boolean hasNext() {
            return 1 == nextStatus;
        }

        public boolean hasNextNoValue() {
            return -1 == nextStatus;
        }

        /**
         * Maps true to 0 and false to 1.
         */
        protected int invertFlag(boolean flag) {
            return flag ? 0 : 1;
        }
    }

    interface ListWithHeaderView<C extends List> extends ApiView, AliveView {
        void setShadeView(boolean hasData, boolean isShow);

        void setHeaderView(ShareCardInfo info);

        void updateHeaderView(ShareCardInfo info);

        void setExtraView(String info);

        /**
         * isRefresh tells the view to replace its content rather than append to it.
         */
        void showContent(C content, boolean isRefresh);

        void showEmptyPage(String msg);

        void showErrorPage(String msg, boolean isRefresh);

        void updateStatusView(boolean isRefresh, int resultStatusType, Status status);
    }
}

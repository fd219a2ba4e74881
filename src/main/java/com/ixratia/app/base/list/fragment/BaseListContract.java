/*
 * Pairs a list presenter that collects its requests in one CompositeSubscription with a view that
 * can show a whole-page error or a footer state.
 */
package com.ixratia.app.base.list.fragment;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 列表页（BaseListFragment）的 presenter 与 view：presenter 自己发请求、自己决定显示内容、空页、错误页还是底部状态
 */
public interface BaseListContract {

    abstract class IRefreshPresenter<C extends List> extends com.ixratia.app.base.list.fragment.IRefreshPresenter<C> {

        /**
         * clear in detachView unsubscribes every added request but leaves the set usable, so the
         * presenter can be attached and used again.
         */
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        /**
         * 请求随 presenter 一起管理，detachView 时取消
         */
        protected void addSubscription(Subscription subscription) {
            subscriptions.add(subscription);
        }

        @Override
        public void detachView() {
            // Requests are cancelled before the view reference is dropped.
            subscriptions.clear();
            super.detachView();
        }

        @Override
        public IRefreshView<C> getMvpView() {
            return (IRefreshView<C>) super.getMvpView();
        }
    }

    interface IRefreshView<C extends List> extends ListPageView<C> {

        /**
         * 整页错误页
         */
        void showErrorPage(String errMsg);

        /**
         * 列表底部状态：0 还有更多，1 没有更多，2 加载失败
         */
        void showFooter(int state);
    }
}

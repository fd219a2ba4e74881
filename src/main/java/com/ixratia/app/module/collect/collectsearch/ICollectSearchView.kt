/*
 * Declares a view contract that adds no members to MvpView.
 */
package com.ixratia.app.module.collect.collectsearch

import com.ixratia.app.base.mvp.MvpView

interface ICollectSearchView : MvpView

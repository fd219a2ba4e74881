/*
 * Declares a view type that adds no members to the aliased base view interface.
 */
package com.ixratia.app.module.detail.column

import com.ixratia.app.base.presenter.AliveView as MvpView

interface IAllAudioColumnView : MvpView

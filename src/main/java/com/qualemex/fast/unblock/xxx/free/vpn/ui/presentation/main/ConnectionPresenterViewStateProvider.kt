/*
 * Supplies Moxy with the view state for ConnectionPresenter, returning a new ConnectionViewState
 * on each call.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.support.ConnectionViewState

class `ConnectionPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return ConnectionViewState()
  }
}

package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import ac.a_2
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.business.TermsOfUseAccepted
import base.vpn.presentation.ui.presentation.BasePresenter
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.ConnectInteractor
import app.navigation.Navigator
import r8.w_2
import routing.ConfigStore
import app.ui.support.MainView
import v8.b_2
import java.util.concurrent.TimeUnit

class ConnectionPresenter(
  val interactor: ConnectInteractor,
  val taskFlowInteractor: TaskFlowInteractor,
  val analyticsInteractor: AnalyticsTracker,
  val businessInteractor: BusinessEventRepository,
  val router: ConfigStore,
  val shareLink: String,
) : BasePresenter<MainView>() {

  private var taskFlow: TaskFlow? = null
  private var connectionTimeDisposable: b_2? = null

  // set while a connection attempt is pending, so a second one is not started
  @Volatile
  private var serverSelectionInProgress = false

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    loadTaskFlow()
    subscribeToTaskFlowChanges()
    subscribeToSelectedServer()
    observeBusinessEvents()
    subscribeToVpnState()
    subscribeToPermissionIntents()
    subscribeToServerChanges()

    if (interactor.getVpnState() == VpnState.CONNECTED) {
      startConnectionTimer()
    }
  }

  override fun attachView(view: MainView) {
    super.attachView(view)

    viewState.showConnectionState(state = interactor.getVpnState(), allowAnimation = false)
    viewState.configureStatusBarColor(taskFlow)
  }

  override fun detachView(view: MainView) {
    viewState.configureStatusBarColor(null)
    super.detachView(view)
  }

  override fun onDestroy() {
    stopConnectionTimer()

    super.onDestroy()
  }

  private fun loadTaskFlow() {
    val disposable = taskFlowInteractor.getTaskFlow()
      .C(::handleTaskFlow, a_2.a::b)

    addDisposable(disposable)
  }

  private fun subscribeToSelectedServer() {
    val disposable = interactor.getSelectedServer()
      .C({ server ->
        viewState.showSelectedServer(server)
      }, a_2.a::b)

    addDisposable(disposable)
  }

  private fun subscribeToServerChanges() {
    val disposable = interactor.subscribeOnChangeServer()
      .subscribe { server ->
        viewState.showSelectedServer(server)
      }

    addDisposable(disposable)
  }

  private fun subscribeToVpnState() {
    val disposable = interactor.subscribeOnChangeVpnState()
      .subscribe { state ->
        viewState.showConnectionState(state, allowAnimation = true)

        if (state == VpnState.CONNECTED) {
          startConnectionTimer()
        } else {
          stopConnectionTimer()
        }
      }

    addDisposable(disposable)
  }

  private fun subscribeToPermissionIntents() {
    val disposable = interactor.subscribeOnRequestVpnPermissions()
      .subscribe { intent ->
        viewState.requestVpnPermissions(intent)
      }

    addDisposable(disposable)
  }

  private fun subscribeToTaskFlowChanges() {
    val disposable = taskFlowInteractor.subscribeOnTaskFlowChanges()
      .subscribe(::handleTaskFlow)

    addDisposable(disposable)
  }

  private fun handleTaskFlow(flow: TaskFlow) {
    taskFlow = flow

    viewState.configureBottomBarButtons(flow)
    viewState.configureStatusBarColor(flow)
  }

  private fun observeBusinessEvents() {
    val disposable = businessInteractor.subscribeOnBusinessEvents().subscribe { event ->
      if (event is TermsOfUseAccepted) {
        connectSelectedServer(true)
      }
    }
    addDisposable(disposable)
  }

  private fun startConnectionTimer() {
    connectionTimeDisposable = interactor.observeConnectionTime()
      .subscribe { time -> viewState.updateConnectionTime(time) }
  }

  private fun stopConnectionTimer() {
    connectionTimeDisposable?.dispose()
  }

  fun connectSelectedServer(afterPrivacyPolicy: Boolean = false) {
    if (serverSelectionInProgress) {
      return
    }

    serverSelectionInProgress = true

    val disposable = interactor.getSelectedServer()
      .h { _server -> analyticsInteractor.trackConnected(_server) }
      .o { server ->
        val delay = if (businessInteractor.isAdLoaded()) 5000L else 0L
        w_2.r(server).f(delay, TimeUnit.MILLISECONDS)
      }
      .n { server ->
        val canConnect = businessInteractor.canConnect(server)
        if (!canConnect) {
          serverSelectionInProgress = false
        }
        return@n canConnect
      }
      .e(if (afterPrivacyPolicy) 800L else 0L, TimeUnit.MILLISECONDS)
      .g { server ->
        serverSelectionInProgress = false
        interactor.connectToServer(server)
      }
      .v({}, a_2.a::b)

    addDisposable(disposable)
  }

  fun disconnectSelectedServer() {
    val disposable = interactor.getSelectedServer()
      .h { _server -> analyticsInteractor.trackDisconnected(_server) }
      .p { interactor.disconnectCompletable() }
      .v({}, a_2.a::b)

    addDisposable(disposable)
  }

  fun onConnectionToggle(enabled: Boolean) {
    interactor.handleConnectionToggle(enabled)
  }

  fun openServers() {
    router.navigate(Navigator.instance.serversFragmentCommand())
  }

  fun shareApp() {
    viewState.openShareWith(shareLink)
    analyticsInteractor.trackPurchase()

    val disposable = taskFlowInteractor.setTaskFlow(TaskFlow.ALL_DONE).t()
    addDisposable(disposable)
  }

  fun rateApp() {
    viewState.openGooglePlay()
    analyticsInteractor.trackSourceScreen("main_screen")

    val disposable = taskFlowInteractor.setTaskFlow(TaskFlow.SHARE_APP).t()
    addDisposable(disposable)
  }

  fun goBack() {
    router.goBack()
  }
}

/*
 * Drives the main VPN screen: on first attach it loads the task flow and subscribes to the
 * connect, task-flow and business interactors, passing each emission to the view state. A VPN
 * state of CONNECTED starts a separate connection-time subscription, and any other state stops it.
 * User actions such as connect, disconnect, share and rate run one-shot Rx chains whose
 * disposables are registered through addDisposable, and navigation goes through the router. The
 * serverSelectionInProgress flag lets only one connect chain run at a time.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import timber.log.Timber
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.business.ShowAccessPremium
import base.vpn.data.entities.business.TermsOfUseAccepted
import base.vpn.presentation.ui.presentation.BasePresenter
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.ConnectInteractor
import app.navigation.Navigator
import io.reactivex.Single
import navigation.Router
import app.ui.support.MainView
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ConnectionPresenter(
  val interactor: ConnectInteractor,
  val taskFlowInteractor: TaskFlowInteractor,
  val analyticsInteractor: AnalyticsTracker,
  val businessInteractor: BusinessEventRepository,
  val router: Router,
  val shareLink: String,
) : BasePresenter<MainView>() {

  /**
   * Latest flow passed to handleTaskFlow; null until the first arrives, so an early attachView
   * configures the status bar with null.
   */
  private var taskFlow: TaskFlow? = null
  /**
   * Kept apart from addDisposable, which is why onDestroy must dispose it through
   * stopConnectionTimer.
   */
  private var connectionTimeDisposable: Disposable? = null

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

    // Starts the timer directly when the VPN is already connected at first attach, instead of
    // waiting for a state emission.
    if (interactor.vpnState == VpnState.CONNECTED) {
      startConnectionTimer()
    }
  }

  override fun attachView(view: MainView) {
    super.attachView(view)

    // allowAnimation is false so a reattached view shows the current state without a transition;
    // stream updates pass true.
    viewState.showConnectionState(state = interactor.vpnState, allowAnimation = false)
    viewState.configureStatusBarColor(taskFlow)
  }

  override fun detachView(view: MainView) {
    // Configures the status bar without a task flow while detached; attachView reapplies the
    // stored flow.
    viewState.configureStatusBarColor(null)
    super.detachView(view)
  }

  override fun onDestroy() {
    stopConnectionTimer()

    super.onDestroy()
  }

  private fun loadTaskFlow() {
    // The initial fetch and later changes both go through handleTaskFlow, so the field and the
    // view are updated the same way.
    val disposable = taskFlowInteractor.fetchTaskFlow()
      .subscribe(::handleTaskFlow, Timber::e)

    disposable.addDisposable()
  }

  private fun subscribeToSelectedServer() {
    val disposable = interactor.observeSelectedServer()
      .subscribe({ server ->
        viewState.showSelectedServer(server)
      }, Timber::e)

    disposable.addDisposable()
  }

  private fun subscribeToServerChanges() {
    val disposable = interactor.observeServerRefresh()
      .subscribe { server ->
        viewState.showSelectedServer(server)
      }

    disposable.addDisposable()
  }

  private fun subscribeToVpnState() {
    val disposable = interactor.observeVpnStateChanges()
      .subscribe { state ->
        viewState.showConnectionState(state, allowAnimation = true)

        // Any state other than CONNECTED stops the timer.
        if (state == VpnState.CONNECTED) {
          startConnectionTimer()
        } else {
          stopConnectionTimer()
        }
      }

    disposable.addDisposable()
  }

  private fun subscribeToPermissionIntents() {
    val disposable = interactor.observeIntents()
      .subscribe { intent ->
        viewState.requestVpnPermissions(intent)
      }

    disposable.addDisposable()
  }

  private fun subscribeToTaskFlowChanges() {
    val disposable = taskFlowInteractor.observeTaskFlowChanges()
      .subscribe(::handleTaskFlow)

    disposable.addDisposable()
  }

  private fun handleTaskFlow(flow: TaskFlow) {
    // Stored before the view is configured so a later attachView can reuse it.
    taskFlow = flow

    viewState.configureBottomBarButtons(flow)
    viewState.configureStatusBarColor(flow)
  }

  private fun observeBusinessEvents() {
    val disposable = businessInteractor.getBusinessEvents().subscribe { event ->
      if (event is TermsOfUseAccepted) {
        // Passing true adds an 800 ms delay before connecting.
        connectSelectedServer(true)
      } else if (event is ShowAccessPremium) {
        viewState.showGrabPremiumDialog()
      }
    }
    disposable.addDisposable()
  }

  private fun startConnectionTimer() {
    connectionTimeDisposable = interactor.observeConnectionTime()
      .subscribe { time -> viewState.updateConnectionTime(time) }
  }

  private fun stopConnectionTimer() {
    connectionTimeDisposable?.dispose()
  }

  fun connectSelectedServer(afterPrivacyPolicy: Boolean = false) {
    // A second call while a connect chain is pending returns without doing anything.
    if (serverSelectionInProgress) {
      return
    }

    serverSelectionInProgress = true

    // Tracks the attempt, waits 5000 ms if an ad is loaded, drops the server if canConnect says
    // no, waits another 800 ms after terms acceptance, then connects; for example, a loaded ad
    // plus terms acceptance gives 5800 ms before connectToServer.
    val disposable = interactor.observeSelectedServer()
      .doAfterSuccess { server -> analyticsInteractor.trackServerConnectAttempted(server) }
      .flatMap { server ->
        val delay = if (businessInteractor.isAdLoaded()) 5000L else 0L
        Single.just(server).delay(delay, TimeUnit.MILLISECONDS)
      }
      .filter { server ->
        val canConnect = businessInteractor.canConnect(server)
        // A rejected server never reaches flatMapCompletable, so the flag has to be cleared here.
        if (!canConnect) {
          serverSelectionInProgress = false
        }
        return@filter canConnect
      }
      .delay(if (afterPrivacyPolicy) 800L else 0L, TimeUnit.MILLISECONDS)
      .doOnError { serverSelectionInProgress = false }
      .flatMapCompletable { server ->
        serverSelectionInProgress = false
        interactor.connectToServer(server)
      }
      .subscribe({}, Timber::e)

    disposable.addDisposable()
  }

  fun disconnectSelectedServer() {
    // Has no in-progress guard; the server value is only used for analytics, and
    // disconnectCompletable takes no argument.
    val disposable = interactor.observeSelectedServer()
      .doAfterSuccess { server -> analyticsInteractor.trackServerDisconnectAttempted(server) }
      .flatMapCompletable { interactor.disconnectCompletable() }
      .subscribe({}, Timber::e)

    disposable.addDisposable()
  }

  fun onConnectionToggle(enabled: Boolean) {
    interactor.handleConnectionToggle(enabled)
  }

  fun openServers() {
    router.navigateTo(Navigator.serversFragmentCommand())
  }

  fun shareApp() {
    viewState.openShareWith(shareLink)
    analyticsInteractor.trackShareAppClicked()

    // Moves the stored task flow to ALL_DONE after sharing.
    val disposable = taskFlowInteractor.saveTaskFlow(TaskFlow.ALL_DONE).subscribe()
    disposable.addDisposable()
  }

  fun rateApp() {
    viewState.openGooglePlay()
    analyticsInteractor.trackRatingClicked("main_screen")

    // Rating moves the task flow to SHARE_APP, and shareApp then moves it to ALL_DONE.
    val disposable = taskFlowInteractor.saveTaskFlow(TaskFlow.SHARE_APP).subscribe()
    disposable.addDisposable()
  }

  fun onNavigationClick() {
    router.openDrawer()
  }

  fun goBack() {
    router.exit()
  }
}

package app.interactors

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsRepository
import app.security.CertificateUtils
import app.servers.AppScheduler
import app.vpn.VpnRepository
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.firebase.ServerProtocolSettingsRemoteConfig
import base.vpn.data.entities.server.Cluster
import base.vpn.data.entities.server.Server
import base.vpn.domain.interactors.CompositeInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit
import logging.ErrorLogger
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider

/**
 * Responsible for managing vpn connection.
 * Select server, load server config, send vpn action, subscribe vpn connection state, disconnect, reconnect.
 */
class ConnectInteractor(
    lifecycle: Lifecycle,
    private val vpnRepository: VpnRepository,
    private val serversRepository: AppScheduler,
    private val remoteConfigRepository: RemoteConfigSource,
    private val analyticsRepository: AnalyticsRepository,
    private val schedulerProvider: SchedulerProvider
) : CompositeInteractor(lifecycle) {

    // current vpn connection state
    var vpnState: VpnState = VpnState.DISCONNECTED
        set(value) {
            field = value
            // Every assignment emits, even an unchanged value; repeats are dropped later by
            // distinctUntilChanged.
            vpnStateSubject.onNext(value)
        }

    // vpn state publish subject, observed with debounce
    private val vpnStateSubject = PublishSubject.create<VpnState>()

    // last selected server. Null in case when no one server selected yet.
    private var selectedServer: Server? = null

    init {
        // Initialisers run in declaration order, so vpnStateSubject exists by now and this setter
        // can emit. The DISCONNECTED initialiser bypasses the setter.
        vpnState = vpnRepository.state
        vpnRepository.subscribeVpnState().subscribe { state -> onVpnStateChanged(state) }.addDisposable()
        vpnRepository.subscribeVpnError().subscribe { error -> onVpnError(error) }.addDisposable()
    }

    /**
     * Subscribe to vpn connection state and sends events when new state received
     */
    fun observeVpnStateChanges(): Observable<VpnState> {
        // A state is emitted only after 300 ms with no newer one, so CONNECTING then CONNECTED
        // within 200 ms yields only CONNECTED. Late subscribers get nothing until the next change.
        return vpnStateSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Subscribe to intents emitted by the vpn repository
     */
    fun observeIntents(): Observable<Intent> {
        return vpnRepository.subscribeIntents().observeOn(schedulerProvider.mainThread())
    }

    /**
     * Get current selected server and
     * send event to analytics with current active server
     */
    fun observeSelectedServer(): Single<Server> {
        // reportSelectedServer sits upstream of the UI switch, so it does not run on the UI
        // thread.
        return serversRepository.getSelectedServer()
            .doAfterSuccess { server -> reportSelectedServer(server) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Event handler when server refreshed.
     * Disconnect and reconnect with new server settings when reconnect is required.
     */
    fun observeServerRefresh(): Observable<Server> {
        return serversRepository.subscribeServerRefresh()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doAfterNext { (server, needReconnect) ->
                analyticsRepository.setCurrentServer(server)
                // A disconnected VPN is connected directly; any other state, including CONNECTING,
                // is disconnected first. This runs on the UI thread after the subscriber receives
                // the pair.
                if (needReconnect) {
                    when (vpnState) {
                        VpnState.DISCONNECTED -> reconnect()
                        else -> disconnectAndReconnect()
                    }
                }
            }
            .map { it.first }
    }

    /**
     * Handle new vpn state from vpn repository.
     */
    private fun onVpnStateChanged(state: VpnState) {
        // The state is stored before logging. Connect and disconnect are logged only once
        // connectToServer has selected a server.
        vpnState = state
        when (vpnState) {
            VpnState.CONNECTED -> selectedServer?.let { server -> analyticsRepository.logServerConnected(server) }
            VpnState.DISCONNECTED -> selectedServer?.let { server -> analyticsRepository.logServerDisconnected(server) }
            else -> Unit
        }
    }

    private fun onVpnError(error: String) {
        selectedServer?.let { server -> analyticsRepository.logServerConnectionFailed(server, error) }
    }

    /**
     * Send request to receive a cluster of the server.
     * Extract ca certificate and install.
     */
    private fun loadCluster(server: Server): Single<Cluster> {
        // protocol settings not null.
        // we put protocol settings to the server on the previous step
        val protocol = server.protocolSettings!!.vpnProtocol
        // These run inside connectToServer's flatMap, so a failed !! becomes a stream error and
        // resets the state through onConnectFailed.
        val portProtocol = server.protocolSettings!!.vpnPortProtocol

        return serversRepository.getCluster(protocol, portProtocol, server.nasIdentifier)
            // put ca certificate in keystore
            .map { cluster -> installCertificate(cluster) }
    }

    private fun installCertificate(cluster: Cluster) : Cluster {
        // Without fullChain nothing is installed; an invalid Base64 string throws inside map and
        // fails the connect stream.
        cluster.vpnProtocol.fullChain?.let { certificate ->
            CertificateUtils.loadKeyStore(ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)),
                "strongswan_ca", "LocalCertificateStore")
        }
        return cluster
    }

    /**
     * Select server before send connect action to the vpn service
     */
    private fun selectServer(server: Server, cluster: Cluster) {
        this.selectedServer = server
    }

    /**
     * Send vpn action to connect with selected server to vpn service
     */
    private fun connectToCluster(cluster: Cluster) {
        vpnRepository.connect(cluster)
    }

    private fun onConnecting(disposable: Disposable) {
        // CONNECTING is set on subscription, before protocol settings or the cluster are fetched.
        vpnState = VpnState.CONNECTING
    }

    private fun onConnectFailed(error: Throwable) {
        vpnState = VpnState.DISCONNECTED
    }

    private fun resolveProtocolSettings(server: Server): Single<Server> {
        // Remote config is read only when settings are missing. applyRemoteSettings stores them on
        // this same Server object, so later connects with it skip the fetch.
        return if (server.protocolSettings == null) {
            remoteConfigRepository.getServerProtocolConfig()
                .observeOn(schedulerProvider.io())
                .doOnSuccess { config -> logProtocolSettings(config) }
                .flatMap { config -> applyRemoteSettings(server, config) }
        } else {
            Single.just(server)
        }
    }

    private fun logProtocolSettings(config: ServerProtocolSettingsRemoteConfig) {
        ErrorLogger.log("fetch protocol settings from remote config: $config")
    }

    private fun applyRemoteSettings(server: Server, config: ServerProtocolSettingsRemoteConfig): Single<Server> {
        val settings = Server.ProtocolSettings(
            vpnProtocol = config.vpnProtocol,
            vpnPortProtocol = config.vpnPortProtocol
        )
        server.protocolSettings = settings
        analyticsRepository.logProtocolSettingsChanged(settings)
        return Single.just(server)
    }

    /**
     * Connect to server.
     */
    private fun connectServer(server: Server): Completable {
        return connectToServer(server)
    }

    private fun onReconnectComplete() {
    }

    private fun onReconnectError(error: Throwable) {
    }

    /**
     * The disconnect happens only when the Completable is subscribed.
     */
    fun disconnectCompletable() = Completable.fromAction { disconnectVpn() }

    /**
     * Send vpn action to vpn sevice to disconnect
     */
    private fun disconnectVpn() {
        vpnRepository.disconnect()
    }

    private fun reportSelectedServer(server: Server) {
        analyticsRepository.setCurrentServer(server)
    }

    /**
     * Handle change of the vpn connect toggle.
     * When connected, notify analytics; otherwise set state to disconnected.
     * Does not initiate connection attempt but listens to vpn state
     */
    fun handleConnectionToggle(connected: Boolean) {
        if (connected) {
            analyticsRepository.markVpnConfigured()
        } else {
            vpnState = VpnState.DISCONNECTED
        }
    }

    fun disconnectAndReconnect() {
        // The disconnect comes about 400 ms after the call and the connect starts about 1400 ms
        // after it. delay defaults to the computation scheduler, so disconnectVpn runs there.
        val disposable = Completable.complete()
            .delay(400, TimeUnit.MILLISECONDS)
            .andThen(disconnectCompletable())
            .delay(1000, TimeUnit.MILLISECONDS)
            .andThen(observeSelectedServer().flatMapCompletable { server -> reconnectServer(server) })
            .subscribe({ onDisconnectComplete() }, { throwable -> onDisconnectError(throwable) })

        disposable.addDisposable()
    }

    fun reconnect() {
        // Only the 400 ms wait is used here because the VPN is already down. Without an error
        // consumer, even an empty one, a failure would reach RxJavaPlugins as
        // OnErrorNotImplementedException.
        val disposable = Completable.complete()
            .delay(400, TimeUnit.MILLISECONDS)
            .andThen(observeSelectedServer().flatMapCompletable { server -> connectServer(server) })
            .subscribe({ onReconnectComplete() }, { throwable -> onReconnectError(throwable) })

        disposable.addDisposable()
    }

    private fun onDisconnectError(throwable: Throwable) {
    }

    private fun onDisconnectComplete() {
    }

    /**
     * Reconnect to new server.
     */
    private fun reconnectServer(server: Server): Completable {
        return connectToServer(server)
    }

    fun connectToServer(server: Server): Completable {
        // selectedServer is set in doOnSuccess before connect runs in doAfterSuccess, so the state
        // and error handlers can log it. A throw from connect comes after success and never
        // reaches doOnError.
        return Single.just(server)
            .flatMap { server -> resolveProtocolSettings(server) }
            .flatMap { server -> loadCluster(server) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .doOnSuccess { cluster -> selectServer(server, cluster) }
            .doAfterSuccess { cluster -> connectToCluster(cluster) }
            .ignoreElement()
            .doOnSubscribe { disposable -> onConnecting(disposable) }
            .doOnError { error -> onConnectFailed(error) }
    }

    fun observeConnectionTime(): Observable<Long> {
        return vpnRepository.subscribeConnectionTime().observeOn(schedulerProvider.mainThread())
    }
}

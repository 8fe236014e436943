package http

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * The way a connection reaches a server: through [proxy] to [socketAddress]. Two routes with the
 * same proxy and address are equal.
 */
data class Route(
    val proxy: Proxy,
    val socketAddress: InetSocketAddress
)

// Stands in for the app's backend API server, which can't be had: a small HTTP server on this
// machine's loopback (JDK HttpServer) that answers the calls of api.ConnectionRepositoryImpl. It
// speaks the app's body encryption (AES-GCM, the key RSA-wrapped in X-Rsa-Key) and bearer tokens.
package apistub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import standins.StandInFiles

/**
 * Settings (system properties): [URL_PROPERTY] is set by [start] to the server's url, which the
 * app takes as its fallback API url and the remote-config stand-in as `apiURLV2`; [PORT_PROPERTY]
 * picks the port (0, the default, takes a free one); [TOKEN_TTL_PROPERTY] is the access tokens'
 * lifetime in seconds (3600). Data files (servers, ifconfig table, keys) are in stubs/apistub/.
 */
object ApiServer {

    const val URL_PROPERTY = "api.url"
    const val PORT_PROPERTY = "api.stub.port"
    const val TOKEN_TTL_PROPERTY = "api.stub.tokenTtlSeconds"
    private const val ENCRYPTED_JSON = "application/encrypted+json"

    private class Token(val userId: String, val expiresAt: Long)

    private class Answer(val status: Int, val body: JsonElement)

    private val gson = Gson()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    private val users = ConcurrentHashMap<String, JsonObject>()
    private val accessTokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    /** Referred installs as (user id, referrer user id), in arrival order. */
    @JvmStatic
    val referredInstalls: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    /** The callers' addresses of GET /ifconfig, in arrival order. */
    @JvmStatic
    val ifConfigCalls: MutableList<String> = CopyOnWriteArrayList()

    private val privateKey: PrivateKey by lazy {
        val der = Base64.getMimeDecoder().decode(pem("id_rsa.pem", "PRIVATE KEY"))
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(der))
    }

    /** Starts the server once, publishes its url in [URL_PROPERTY] and returns it. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val http = server ?: HttpServer.create(
            InetSocketAddress(InetAddress.getLoopbackAddress(), System.getProperty(PORT_PROPERTY, "0").toInt()), 0
        ).also {
            it.createContext("/") { exchange -> handle(exchange) }
            it.executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "api-stand-in").apply { isDaemon = true } }
            it.start()
            server = it
        }
        val url = "http://${http.address.address.hostAddress}:${http.address.port}/"
        System.setProperty(URL_PROPERTY, url)
        return url
    }

    /** What the server keeps of a user: its device info. */
    @JvmStatic
    fun user(userId: String): JsonObject? = users[userId]

    private fun handle(exchange: HttpExchange) {
        val key = runCatching {
            rsa(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(exchange.requestHeaders.getFirst("X-Rsa-Key")))
        }.getOrNull()
        if (key == null) {
            reply(exchange, null, Answer(400, failure(400, "no AES key in the X-Rsa-Key header")))
            return
        }
        val answer = try {
            val raw = exchange.requestBody.readBytes()
            val body = if (raw.isEmpty()) JsonObject() else JsonParser.parseString(String(aes(Cipher.DECRYPT_MODE, key, raw)))
            route(exchange, body)
        } catch (e: Exception) {
            Answer(500, failure(500, e.toString()))
        }
        reply(exchange, key, answer)
    }

    private fun route(exchange: HttpExchange, body: JsonElement): Answer {
        val path = exchange.requestURI.path.trim('/').split('/')
        val method = exchange.requestMethod
        if (path == listOf("ifconfig") && method == "GET") return ifConfig(exchange)
        if (path.size < 2 || path[0] != "v2" || path[1] != "users") return Answer(404, failure(404, "not found"))
        if (path.size == 2 && method == "POST") return createUser(body.asJsonObject)
        val userId = path[2]
        if (path.size == 4 && path[3] == "token" && method == "POST") return refreshToken(userId, body.asJsonObject)
        if (!authorized(exchange, userId)) return Answer(401, failure(401, "unknown or expired access token"))
        return when {
            path.size == 3 && method == "PATCH" -> patchUser(userId, body.asJsonObject)
            path.size == 4 && path[3] == "cluster" && method == "GET" -> cluster(userId, query(exchange))
            path.size == 4 && path[3] == "referral" && method == "POST" -> referral(userId, body.asJsonObject)
            else -> Answer(404, failure(404, "not found"))
        }
    }

    private fun createUser(deviceInfo: JsonObject): Answer {
        val userId = UUID.randomUUID().toString()
        users[userId] = record(deviceInfo)
        val data = JsonObject()
        data.add("user", JsonObject().apply { addProperty("id", userId) })
        data.add("accessToken", newTokens(userId))
        data.add("servers", servers())
        return Answer(200, success(data))
    }

    private fun patchUser(userId: String, deviceInfo: JsonObject): Answer {
        users[userId] = record(deviceInfo)
        return Answer(200, success(JsonObject().apply { addProperty("id", userId) }))
    }

    private fun refreshToken(userId: String, request: JsonObject): Answer {
        val refreshToken = request.get("refreshToken")?.asString
        if (refreshToken == null || refreshTokens[refreshToken] != userId) {
            return Answer(401, failure(401, "unknown refresh token"))
        }
        refreshTokens.remove(refreshToken)
        accessTokens.values.removeIf { it.userId == userId }
        return Answer(200, success(JsonObject().apply { add("accessToken", newTokens(userId)) }))
    }

    /**
     * The cluster of the server named by nasIdentifier for the protocol asked for: its host, the
     * port, credentials for this user, and the CA certificate as the OpenVPN profile's <ca> or
     * (IKEv2) as fullChain, Base64 DER.
     */
    private fun cluster(userId: String, query: Map<String, String>): Answer {
        val server = servers().map { it.asJsonObject }
            .firstOrNull { it.get("nasIdentifier").asString == query["nasIdentifier"] }
            ?: return Answer(404, failure(404, "no server ${query["nasIdentifier"]}"))
        val protocol = query["protocol"]
        val portProtocol = query["portProtocol"]
        val host = server.getAsJsonObject("cluster").get("hostname").asString
        val port = if (protocol == "ikev2") 500 else if (portProtocol == "tcp") 443 else 1194
        val ca = pem("vpn_ca.pem", "CERTIFICATE")
        val vpnProtocol = JsonObject().apply {
            addProperty("protocol", protocol)
            addProperty("hostname", host)
            addProperty("port", port)
            addProperty("username", userId)
            addProperty("password", UUID.randomUUID().toString())
            when (protocol) {
                "openvpn" -> addProperty("config", "client\ndev tun\nproto $portProtocol\nremote $host $port\n" +
                    "<ca>\n-----BEGIN CERTIFICATE-----$ca-----END CERTIFICATE-----\n</ca>\n")
                "ikev2" -> addProperty("fullChain", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(ca)))
            }
        }
        return Answer(200, success(JsonObject().apply { add("vpnProtocol", vpnProtocol) }))
    }

    private fun referral(userId: String, request: JsonObject): Answer {
        referredInstalls.add(userId to request.get("referrerUserId").asString)
        return Answer(200, JsonObject().apply { addProperty("success", true) })
    }

    /** Answers from the table in ifconfig.json, by the caller's address. */
    private fun ifConfig(exchange: HttpExchange): Answer {
        val address = exchange.remoteAddress.address.hostAddress
        ifConfigCalls.add(address)
        val table = JsonParser.parseString(StandInFiles.file("apistub/ifconfig.json").readText()).asJsonObject
        val entry = table.getAsJsonObject(address) ?: return Answer(404, failure(404, "no ifconfig for $address"))
        return Answer(200, entry.deepCopy().apply { addProperty("ip", address) })
    }

    private fun authorized(exchange: HttpExchange, userId: String): Boolean {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val known = token?.let { accessTokens[it] } ?: return false
        return known.userId == userId && known.expiresAt > System.currentTimeMillis()
    }

    private fun newTokens(userId: String): JsonObject {
        val ttl = System.getProperty(TOKEN_TTL_PROPERTY, "3600").toLong()
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Token(userId, System.currentTimeMillis() + ttl * 1000)
        refreshTokens[refresh] = userId
        return JsonObject().apply {
            addProperty("accessToken", access)
            addProperty("refreshToken", refresh)
        }
    }

    private fun record(deviceInfo: JsonObject) = JsonObject().apply { add("deviceInfo", deviceInfo) }

    private fun servers(): JsonArray =
        JsonParser.parseString(StandInFiles.file("apistub/servers.json").readText()).asJsonArray

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (name, value) = it.split('=', limit = 2)
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun success(data: JsonElement) = JsonObject().apply {
        addProperty("success", true)
        add("data", data)
    }

    private fun failure(code: Int, message: String) = JsonObject().apply {
        addProperty("success", false)
        addProperty("code", code)
        addProperty("message", message)
    }

    private fun reply(exchange: HttpExchange, key: ByteArray?, answer: Answer) {
        val json = gson.toJson(answer.body).toByteArray()
        val bytes = if (key == null) json else aes(Cipher.ENCRYPT_MODE, key, json)
        exchange.responseHeaders.set("Content-Type", if (key == null) "application/json" else ENCRYPTED_JSON)
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun rsa(mode: Int) = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(mode, privateKey) }

    /** Wire form: Base64(12-byte iv + AES/GCM ciphertext with its 128-bit tag). */
    private fun aes(mode: Int, key: ByteArray, input: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        return if (mode == Cipher.ENCRYPT_MODE) {
            val iv = ByteArray(12).also { random.nextBytes(it) }
            cipher.init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            Base64.getEncoder().encode(iv + cipher.doFinal(input))
        } else {
            val data = Base64.getDecoder().decode(input)
            cipher.init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, data, 0, 12))
            cipher.doFinal(data, 12, data.size - 12)
        }
    }

    private fun pem(name: String, label: String): String =
        StandInFiles.file("apistub/$name").readText()
            .substringAfter("-----BEGIN $label-----").substringBefore("-----END $label-----")
}

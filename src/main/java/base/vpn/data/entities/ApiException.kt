package base.vpn.data.entities

/**
 * An API answer without data: the code, message and stack the server sent.
 */
class ApiException(
    val code: Int?,
    message: String?,
    val stack: String?
) : RuntimeException(message)

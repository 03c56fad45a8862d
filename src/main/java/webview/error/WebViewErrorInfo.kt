/*
 * Holds the URL, error code and description of a failed web view load. Equality and hashing use
 * all three fields, and create swaps in defaults for null inputs.
 */
package webview.error

class WebViewErrorInfo(url: String, errorCode: Int, description: String) {
    val url: String
    val errorCode: Int
    val description: String

    // -1 stands for a missing error code
    val hasNoErrorCode: Boolean
        get() = errorCode == -1
    val isCleartextBlocked: Boolean
        get() = hasNoErrorCode && description.contains("ERR_CLEARTEXT_NOT_PERMITTED")

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WebViewErrorInfo) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (errorCode != other.errorCode) {
            return false
        }
        return if (description != other.description) {
            false
        } else true
    }

    override fun hashCode(): Int {
        var result: Int = url.hashCode()
        // Hashing combines the same three fields as equals with a multiplier of 31, so equal
        // objects hash equally.
        result = result * 31 + errorCode
        result = result * 31 + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "WebViewErrorInfo(url=$url, code=$errorCode, description=$description)"
    }

    companion object {
        fun create(url: String?, errorCode: Int?, description: String?): WebViewErrorInfo {
            // create(null, null, null) gives url "No url", code -1 and an empty description, so
            // hasNoErrorCode is true and isCleartextBlocked is false.
            return WebViewErrorInfo(url ?: "No url", errorCode ?: -1, description ?: "")
        }
    }

    init {
        this.url = url
        this.errorCode = errorCode
        this.description = description
    }
}

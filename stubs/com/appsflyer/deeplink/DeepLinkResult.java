// Stand-in for AppsFlyer's DeepLinkResult (com.appsflyer:af-android-sdk): FOUND with the deep link,
// NOT_FOUND, or ERROR with its error.
package com.appsflyer.deeplink;

/**
 * Status is derived: ERROR if an error is set, FOUND if a link is, else NOT_FOUND.
 */
public class DeepLinkResult {

    public enum Status {
        FOUND, NOT_FOUND, ERROR
    }

    public enum Error {
        TIMEOUT, NETWORK, HTTP_STATUS_CODE, UNEXPECTED, DEVELOPER_ERROR
    }

    private final DeepLink deepLink;
    private final Error error;

    public DeepLinkResult(DeepLink deepLink, Error error) {
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        if (error != null) {
            return Status.ERROR;
        }
        return deepLink != null ? Status.FOUND : Status.NOT_FOUND;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Error getError() {
        return error;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{status=" + getStatus() + ", deepLink=" + deepLink + ", error=" + error + "}";
    }
}

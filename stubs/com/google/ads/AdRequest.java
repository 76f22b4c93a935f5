// Stand-in for the legacy AdMob SDK's AdRequest (no registry serves it): a generic request.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }
}

// Stand-in for the Meishu ad SDK's AdPlatformError: a code and a message.
package com.meishu.sdk.core.loader;

public class AdPlatformError {
    private final int code;
    private final String message;

    public AdPlatformError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdPlatformError{code=" + code + ", message=" + message + "}";
    }
}

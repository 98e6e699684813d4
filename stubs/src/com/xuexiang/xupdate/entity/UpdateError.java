// Stand-in for XUpdate's UpdateError: a small working replacement, not the vendor's code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

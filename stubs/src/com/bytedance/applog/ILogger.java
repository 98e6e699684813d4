// Stand-in for the AppLog SDK's ILogger: a small working replacement, not the vendor's code.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}

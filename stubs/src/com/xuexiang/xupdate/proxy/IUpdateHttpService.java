// Stand-in for XUpdate's IUpdateHttpService: a small working replacement, not the vendor's code.
// The app implements it to make XUpdate's HTTP requests.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {
    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }

    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);
}

// Stand-in for XUpdate's OnUpdateFailureListener: a small working replacement, not the vendor's
// code.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}

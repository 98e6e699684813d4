/*
 * A dialog that only its agree or decline button can end; each button dismisses it and then calls
 * the matching ConfirmedCallback method.
 */
package com.dalralor.mvio.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalralor.mvio.R

/**
 * The statement shown on the first start: agreeing or declining is told to the callback.
 */
class PermissionStatementDialog(context: Context, private val callback: ConfirmedCallback) : Dialog(context) {

    interface ConfirmedCallback {
        fun onConfirmed()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_statement)
        // Not cancelable, so back presses and outside taps cannot close it without an answer.
        setCancelable(false)
        findViewById<View>(R.id.tvAgree).setOnClickListener {
            dismiss()
            callback.onConfirmed()
        }
        findViewById<View>(R.id.tvDecline).setOnClickListener {
            dismiss()
            callback.onCancel()
        }
    }
}

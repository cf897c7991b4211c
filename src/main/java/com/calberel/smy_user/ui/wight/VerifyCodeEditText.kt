/*
 * Extends the edit text so that choosing paste from its context menu first reads the clipboard
 * text and hands it to an optional listener. The normal paste then still runs.
 */
package com.calberel.smy_user.ui.wight

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class VerifyCodeEditText : AppCompatEditText {

    private var onVerifyCodePasteListener: OnVerifyCodePasteListener? = null

    fun getOnVerifyCodePasteListener(): OnVerifyCodePasteListener? {
        return onVerifyCodePasteListener
    }

    fun setOnVerifyCodePasteListener(onVerifyCodePasteListener: OnVerifyCodePasteListener?) {
        this.onVerifyCodePasteListener = onVerifyCodePasteListener
    }

    interface OnVerifyCodePasteListener {
        fun onVerifyCodePaste(clipboardText: String)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A clipboard without text gives null here, which becomes an empty string, so the
            // listener is still called when there is nothing to paste.
            val clipboardText: String = clipboard.text?.toString() ?: ""
            if (onVerifyCodePasteListener != null) {
                onVerifyCodePasteListener!!.onVerifyCodePaste(clipboardText)
            }
        }
        // Runs for every menu item, paste included, after the listener returns, so the pasted text
        // still reaches the field.
        return super.onTextContextMenuItem(id)
    }

}

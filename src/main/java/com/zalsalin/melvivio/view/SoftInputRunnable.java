/*
 * When run, sends empty message 105 to the handler held by the wrapped EditTextForSoftInput.
 */
package com.zalsalin.melvivio.view;

// 向输入框的 Handler 发送消息 105
final class SoftInputRunnable implements Runnable {
	final EditTextForSoftInput editText;

	SoftInputRunnable(EditTextForSoftInput editText) {
		this.editText = editText;
	}

	@Override
	public final void run() {
		this.editText.handler.sendEmptyMessage(105);
	}
}

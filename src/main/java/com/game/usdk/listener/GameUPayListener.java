/*
 * Payment outcome callback: success, or failure with a code and message.
 */
package com.game.usdk.listener;

public interface GameUPayListener extends GameUBaseListener {
	void paySuccess();
	void payFail(int code , String msg);
}

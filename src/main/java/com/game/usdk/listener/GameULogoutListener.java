/*
 * Logout outcome callback: success, or failure with a code and message.
 */
package com.game.usdk.listener;

public interface GameULogoutListener extends GameUBaseListener {

	void logoutSuccess();
	void logoutFail(int code , String msg);
}

/*
 * Account-switch callback, reported through logout-named success and failure methods.
 */
package com.game.usdk.listener;

public interface GameUSwitchAccountListener extends GameUBaseListener {

	void logoutSuccess();
	void logoutFail(int code , String msg);
}

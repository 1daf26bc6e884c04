/*
 * Login outcome callback, adding its own cancel code -10001 beside the base codes.
 */
package com.game.usdk.listener;

import com.game.usdk.model.GameUser;

public interface GameULoginListener extends GameUBaseListener {
	int CODE_LOGIN_CANCEL = -10001 ;
	void loginSuccess(GameUser userInfo);
	void loginFail(int code , String msg);
}

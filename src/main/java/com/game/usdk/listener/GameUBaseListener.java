/*
 * Shared result codes: zero for success, negative for failure and cancel.
 */
package com.game.usdk.listener;

public interface GameUBaseListener {
    int CODE_SUCCESS = 0;
    int CODE_FAIL = -1;
	int CODE_CANCEL = -2;

}

package com.game.usdk.listener;

public interface GameUExitListener extends GameUBaseListener {
}

/*
 * Serializable holder of package name, user id, app id and game id.
 */
package com.game.usdk.model;

import java.io.Serializable;

/**
 * android game activate params
 */
public class GameUReqOfActive implements Serializable {
	public String PACKAGE_NAME;
	public String uid;
	public String appid;
	public String game_id;
}

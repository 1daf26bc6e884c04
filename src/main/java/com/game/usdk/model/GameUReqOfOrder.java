/*
 * Order-creation request fields; Platform.pay fills them, turns the object into JSON and then into
 * a string map that is posted to create the order.
 */
package com.game.usdk.model;

import java.io.Serializable;

public class GameUReqOfOrder implements Serializable {

	public String appid;
	public String uid;
	public String order_no;
	public float money;
	public String subject;
	public String product_id;

	public String actor_id;
	public String actor_name;
	public String sid;
	public String sname;

	public String ext;
	public String pdata = "";
	public String time;
	public String sign;
	public String referer;
	public String device_info;
	public int game_coin;
	public String game_id;
}

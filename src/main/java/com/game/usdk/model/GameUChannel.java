/*
 * Holds channel-origin strings served by DataReportManager.getGameChannel(), from which the
 * request parameter classes copy referer, referer_param, ad_type or ad_param.
 */
package com.game.usdk.model;

import com.game.usdk.interfaces.IData;

/**
 * 渠道来源
 */
public class GameUChannel implements IData {
	// 渠道标准来源
	public String referer;
	// 外挂带的渠道来源
	public String referer_param;
	// 外挂渠道的子渠道标识
	public String ad_type;
	// 账号渠道
	public String plat_form;
	// 其他渠道标识
	public String third_platform;
	public String pt_code;
	// 浏览器标识
	public String browser;
	public String referer_type;
	public String ad_param;

}

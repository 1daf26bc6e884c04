package com.game.usdk.model;

import java.util.Map;

/**
 * assets中config_sdk.properties的配置
 */
public class GameUParams {

	private Map<String, String> configs;

	public GameUParams(Map<String, String> configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		return configs.get(key);
	}
}

/*
 * Init response with a notice (title, message) and an update prompt (message, URL); both stay null
 * until set. The inner classes are non-static, so creating one needs an enclosing instance.
 */
package com.game.usdk.model;

public class GameURespOfInit {

	private NoticeConfig noticeConfig;
	private UpdateConfig updateConfig;

	public class NoticeConfig {
		public String title;
		public String msg;
	}

	public class UpdateConfig {
		public String updateMsg;
		public String updateUrl;
	}

	public NoticeConfig getNoticeConfig() {
		return noticeConfig;
	}

	public void setNoticeConfig(NoticeConfig noticeConfig) {
		this.noticeConfig = noticeConfig;
	}

	public UpdateConfig getUpdateConfig() {
		return updateConfig;
	}

	public void setUpdateConfig(UpdateConfig updateConfig) {
		this.updateConfig = updateConfig;
	}

}

package com.game.usdk.model;

/**
 * 游戏订单，由游戏传入Platform.pay，或由parsePayData从透传数据解析
 */
public class GameUOrder {

	private String cpOrderId;
	private float realPayMoney;
	// 充值比例：1元兑换的游戏币数量
	private int radio;
	private String productId;
	private String productName;
	private String roleId;
	private String roleName;
	private int serverId;
	private String serverName;
	private String ext;
	private String orderTime;
	private String sign;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public float getRealPayMoney() {
		return realPayMoney;
	}

	public void setRealPayMoney(float realPayMoney) {
		this.realPayMoney = realPayMoney;
	}

	public int getRadio() {
		return radio;
	}

	public void setRadio(int radio) {
		this.radio = radio;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}

package com.stss.sdk.bean;

/** Stand-in for the channel sign-in SDK's role data. */
public class STSSUserExtraData {
	private String serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String balance;
	private String roleLevel;
	private String vipLv;
	private String createTime;
	private String updateTime;
	private String gender;
	private String occupationId;
	private String occupationName;
	private String power;
	private String partyId;
	private String partyName;
	private String partyMasterId;
	private String partyMasterName;
	private String extension;

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setVipLv(String vipLv) {
		this.vipLv = vipLv;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setOccupationId(String occupationId) {
		this.occupationId = occupationId;
	}

	public void setOccupationName(String occupationName) {
		this.occupationName = occupationName;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setPartyMasterId(String partyMasterId) {
		this.partyMasterId = partyMasterId;
	}

	public void setPartyMasterName(String partyMasterName) {
		this.partyMasterName = partyMasterName;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}

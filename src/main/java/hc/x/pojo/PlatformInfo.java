/*
 * Holds a platform's name, login URL, SDK type, version, ids and two flags, filled through
 * setters.
 */
package hc.x.pojo;

public class PlatformInfo {
	/**
	 * The string fields start as "" rather than null, so a getter called before any setter gives
	 * an empty string.
	 */
	private String name = "";
	private String login_url = "";
	/**
	 * sdkType and the two booleans default to 0 and false until set.
	 */
	private int sdkType;
	private String version = "";
	private String appID = "";
	private String cpID = "";
	private String serverID = "";
	private boolean debug;
	private boolean needBackKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogin_url() {
		return login_url;
	}

	public void setLogin_url(String login_url) {
		this.login_url = login_url;
	}

	public void setSdkType(int sdkType) {
		this.sdkType = sdkType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setCpID(String cpID) {
		this.cpID = cpID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setNeedBackKey(boolean needBackKey) {
		this.needBackKey = needBackKey;
	}
}

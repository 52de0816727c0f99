/*
 * Holds the game's configuration. Fixed file, directory and action names are kept as constants,
 * and mutable paths, URLs and SDK ids start with defaults that callers can override through
 * setters. The directory paths stay empty until resetSettingPaths is given a root. They are built
 * from GAME_DOC_NAME and gameResDirName at that moment, so a new name only reaches the paths if it
 * is set before resetSettingPaths is called.
 */
package hc.x.pojo;

import java.io.File;

public class SettingInfo
{
	public static final String TAG = "SettingInfo";
	/**
	 * Despite its constant-style name, this is a non-final instance field: each instance has its
	 * own copy, and setGameDocName replaces it.
	 */
	public String GAME_DOC_NAME = "DBZXY";

	public static final String RES_VERSION_JSON_NAME="version.json";
	public static final String RES_VERSION_2_JSON_NAME="version2.json";
	public static final String RES_VERSION_JSON_MEMBER="version";
	public static final String RES_VERSION_JSON_MEMBER_SIZE="size";
	
	
	public static final String NOMEDIA_FILE_NAME=".nomedia";
	
	public static final String JSON_CONTROL_IP = "control_ip";

	public static final String UPDATE_APP_ACTION = "AppUpdateCheck";
	
	public static final String APK_UPDATE_ACTION="APK_UPDATE";
	
	public static final String APK_SAVE_NAME="dbUpdate.apk";
	
	public static final String SERVER_NAME = "/RxhzwControl/servlet/";
	
	public static final String GAME_LIB_NAME = "Lib";
	/**
	 * Unlike the neighbouring constants, this is per-instance and can be replaced through
	 * setLoginActionField.
	 */
	private String loginActionField="_LoginAction_";
	public static final String RES_ZIP_NAME="Resources.zip";
	
	public static final String GAME_SETCFG_NAME="set.cfg";
	
	/**
	 * Empty until setControler is called.
	 */
	private String controler = "";
	
	// game dir
	private String gameResDir="";
	/**
	 * These three paths stay empty until resetSettingPaths runs, so getGameDir, getGameResDir and
	 * getGameLibDir return "" before that call.
	 */
	private String gameDir="";
	
	private String gameResDirName="Resource";
	
	private String gameLibDir="";
	
	private String apkSavePath="";
	
	private String soFileName="libzxy.so";
	private String soLibName="zxy";
	
	/**
	 * Captured once at construction, with all whitespace removed in the same way as the model
	 * value in the login log.
	 */
	private String MODEL=android.os.Build.MODEL.replaceAll("\\s*", "");  
	
	private String fileListName = "list.json";
	private String fileListNameMember = "list";
	
	private String logFileName = "log";//默认游戏目录下log 文件路径
	
	private String logDirName = "log";//默认日志文件夹名
	
	private String logZipName = "android_crash.zip";
	///////控制命令根url：///////////////
	private String controlHostUrl = "http://control-one.example/NYControl/";
	
	///////控制命令根url后子路径：///////////////
	private String controlLoginLogAPI = "servlet/LoginLog3";
	
	/////////上传文件url///////////////
	private String upLoadFileUrl = "http://control-two.example/ZxyControl/LogUpload";
	
	/////////文件结束解压通知回调url///////////////
	private String finishUnzipCBUrl = "http://control-two.example/ZxyControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=";
	/////////文件开始解压通知回调url///////////////
	private String beginUnzipCBUrl = "http://control-two.example/ZxyControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=";
	
	// Talkingdata sdk 配置
	private String talkingdata_appid_ = "";
	/**
	 * Both TalkingData ids default to empty and only become meaningful after their setters are
	 * called.
	 */
	private String talkingdata_channelid_ = "";
	
	public SettingInfo()
	{
		initSetting();
	}
	public String getApkSavePath()
	{
		return apkSavePath;
	}
	public String getBeginUnzipCBUrl() {
		// The default template has positional placeholders %1$s to %4$s in String.format syntax
		// for type, mobile, platform and old_version, while filename and info are left empty.
		return beginUnzipCBUrl;
	}
	public String getControlHostUrl() {
		return controlHostUrl;
	}
	public String getControlLoginLogAPI() {
		return controlLoginLogAPI;
	}
	public String getControler()
	{
		return controler;
	}
	
	public String getFileListName() {
		return fileListName;
	}
	public String getFileListNameMember() {
		return fileListNameMember;
	}
	/**
	 * Uses the same default template as getBeginUnzipCBUrl; the two can diverge only through their
	 * setters.
	 */
	public String getFinishUnzipCBUrl() {
		return finishUnzipCBUrl;
	}
	public String getGameDir()
	{
		return gameDir;
	}
	
	public String getGameLibDir()
	{
		return gameLibDir;
	}
	
	public String getGameResDir()
	{
		return gameResDir;
	}
	
	public String getGameResDirName()
	{
		return gameResDirName;
	}
	
	public String getLogDirName() {
		return logDirName;
	}
	public String getLogFileName() {
		// Built on each read: before resetSettingPaths this is just "log", and after a reset with
		// "/data/files" it is "/data/files/DBZXY/log".
		return gameDir+logFileName;
	}
	public String getLogZipName() {
		return logZipName;
	}
	public String getLoginActionField() {
		return loginActionField;
	}
	private void initSetting()
	{
	}
	public String getMODEL() {
		return MODEL;
	}
	public String getSoFileName() {
		return soFileName;
	}
	public String getSoLibName() {
		return soLibName;
	}
	public String getTalkingdataAppid() {
		return talkingdata_appid_;
	}
	public String getTalkingdataChannelid() {
		return talkingdata_channelid_;
	}
	public String getUpLoadFileUrl() {
		return upLoadFileUrl;
	}
	/**
	 * With "/data/files" this gives "/data/files/DBZXY/", "/data/files/DBZXY/Resource/" and
	 * "/data/files/DBZXY/Lib/". Each path ends with a separator, so names can be appended directly.
	 */
	public void resetSettingPaths(String rootPath)
	{
		// rootPath should not end with a separator, or the result contains a doubled one: "/data/"
		// gives "/data//DBZXY/".
		gameDir = rootPath + File.separatorChar + GAME_DOC_NAME + File.separatorChar;
		gameResDir = gameDir + gameResDirName+ File.separatorChar;
		gameLibDir = gameDir + GAME_LIB_NAME+ File.separatorChar;
	}
	/**
	 * @param beginUnzipCBUrl the beginUnzipCBUrl to set
	 */
	public void setBeginUnzipCBUrl(String beginUnzipCBUrl) {
		this.beginUnzipCBUrl = beginUnzipCBUrl;
	}
	/**
	 * @param controlHostUrl the controlHostUrl to set
	 */
	public void setControlHostUrl(String controlHostUrl) {
		this.controlHostUrl = controlHostUrl;
	}
	
	/**
	 * @param controlLoginLogAPI the controlLoginLogAPI to set
	 */
	public void setControlLoginLogAPI(String controlLoginLogAPI) {
		this.controlLoginLogAPI = controlLoginLogAPI;
	}
	public void setControler(String controler)
	{
		this.controler = controler;
	}
	public void setFileListName(String fileListName) {
		this.fileListName = fileListName;
	}
	public void setFileListNameMember(String fileListNameMember) {
		this.fileListNameMember = fileListNameMember;
	}
	public void setFinishUnzipCBUrl(String finishUnzipCBUrl) {
		this.finishUnzipCBUrl = finishUnzipCBUrl;
	}
	public void setGameDocName(String game_doc_name)
	{
		// Only the name changes. gameDir and the paths derived from it keep their old values until
		// resetSettingPaths runs again.
		GAME_DOC_NAME = game_doc_name;
		initSetting();
	}
	public void setGameResDirName(String gameResDirName)
	{
		// As with the game folder name, gameResDir is rebuilt with the new name only on the next
		// resetSettingPaths call.
		this.gameResDirName =gameResDirName;
		initSetting();
	}
	public void setLogDirName(String logDirName) {
		this.logDirName = logDirName;
	}
	public void setLogFileName(String logFileName) {
		// Stored as a relative name; getLogFileName prefixes the current gameDir each time it is
		// read.
		this.logFileName = logFileName;
	}
	public void setLogZipName(String logZipName) {
		this.logZipName = logZipName;
	}
	public void setLoginActionField(String loginActionField) {
		this.loginActionField = loginActionField;
	}
	
	public void setSoFileName(String soFileName) {
		this.soFileName = soFileName;
	}
	public void setSoLibName(String soLibName) {
		this.soLibName = soLibName;
	}
	public void setTalkingdataAppid(String talkingdata_appid_) {
		this.talkingdata_appid_ = talkingdata_appid_;
	}
	public void setTalkingdataChannelid(String talkingdata_channelid_) {
		this.talkingdata_channelid_ = talkingdata_channelid_;
	}
	/**
	 * @param upLoadFileUrl the upLoadFileUrl to set
	 */
	public void setUpLoadFileUrl(String upLoadFileUrl) {
		this.upLoadFileUrl = upLoadFileUrl;
	}
}

/*
 * Holds the parameters of one payment request, parsed from the JSON string given to the
 * constructor. Parsing reads seven members in a fixed order. If a member is missing, the resulting
 * JSONException stops parsing at that point: that field and every later one stay null, while the
 * raw JSON is still kept for toString. getPayParam joins server, role, transaction, pay type and
 * arg with underscores, and toJsonString writes out only the server id and passport.
 */
package hc.x.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {
    //pay param 
    private String amount;
    private String paramJson;
    private String passport;
    private String serverID;
    private String acountId;
    private String roleId;//角色id
    private String localId;//交易id
    
    private String payType;
    private String  arg;
    
    private final String os = "2";
    
    public String getAcountId() {
        return acountId;
    }
    public String getAmount() {
        return amount;
    }
    public String getLocalId() {
        return localId;
    }
    public String getOs() {
        return os;
    }
    public String getParamJson() {
        return paramJson;
    }
    public String getPassport() {
        return passport;
    }
    public String getpayType() {
        return payType;
    }
    /**
     * With serverID "7_2", roleId "r1", localId "L9", payType "p" and arg "a" this gives
     * "7_2_r1_L9_p_a". The server part already carries its suffix, and a null field appears as
     * "null".
     */
    public String getPayParam() {
        return serverID + "_" + roleId +
                "_" + localId + "_" + getpayType() +
                "_" + getarg();
    }
    public String getRoleId() {
        return roleId;
    }
    public String getServerID() {
        return serverID;
    }
    
    public String getarg() {
        return arg;
    }
    
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setLocalId(String localId) {
        this.localId = localId;
    }
    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }
    public void setPassport(String passport) {
        this.passport = passport;
    }
    public void setpayType(String payType) {
        this.payType = payType;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
	public void setarg(String arg ) {
        this.arg = arg;
    }
	
	
    public PayInfo(String paramJson ) {
        this.paramJson = paramJson;
        try {
            // Invalid JSON throws here, before any member is read, so every parsed field stays
            // null.
            JSONObject json = new JSONObject(paramJson);
            passport = json.getString("passport");
            // The suffix is added at parse time, so getServerID, getPayParam and toJsonString all
            // see it: a JSON value "7" is stored as "7_2".
            serverID = json.getString("serverID") + "_2";
            amount = json.getString("amount");
            roleId = json.getString("roleId");
            localId = json.getString("localId");
            payType=json.getString("payType");
            arg=json.getString("arg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String toJsonString(){
        JSONObject object = new JSONObject();
        try {
             // org.json removes the key when the value put is null, so an unparsed serverID or
             // passport is simply absent from the output.
             object.put("serverID", serverID);
             object.put("passport", passport);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    
    @Override
    public String toString() {
        // Returns the constructor input as given, so changes made through the setters do not show
        // here.
        return paramJson;
    }
}

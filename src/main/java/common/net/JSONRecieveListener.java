/*
 * Callback for asynchronous requests whose response arrives as a parsed JSON object.
 */
package common.net;

import org.json.JSONObject;

public interface JSONRecieveListener extends HttpAsyncRecieveListener {
    public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject json);
}

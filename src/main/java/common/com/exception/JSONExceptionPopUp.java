/*
 * A JSONException subtype that carries only a message; printStackTrace simply defers to the
 * parent.
 */
package common.com.exception;

import org.json.JSONException;

public class JSONExceptionPopUp extends JSONException {

	public JSONExceptionPopUp(String message) {
		super(message);
	}

	public void printStackTrace() {
		super.printStackTrace();
	}
}

/*
 * Callback for HttpAsyncManager requests whose result is handed over as the unparsed response
 * bytes.
 */
package common.net;

import java.io.ByteArrayOutputStream;

/**
 * Adds a callback that delivers the response as the raw bytes read.
 */
public interface ByteArrayOutputStreamRecieveListener extends HttpAsyncRecieveListener {
	public void onRecieve(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream data);
}

/*
 * Callbacks shared by every HttpAsyncManager request: a start notice, read progress and a
 * background hook that gets the raw response. Sub-interfaces add the callback that delivers the
 * result.
 */
package common.net;

import java.io.ByteArrayOutputStream;

/**
 * Callbacks of one HttpAsyncManager request; sub-interfaces add the one that delivers the result.
 */
public interface HttpAsyncRecieveListener {
	/**
	 * On the UI thread, before the request starts.
	 */
	public void onPreRecieve(int type);

	public void onProgressUpdate(int readLength, int totalLength);

	/**
	 * On the worker thread, with the raw response before it is parsed.
	 */
	public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream data);
}

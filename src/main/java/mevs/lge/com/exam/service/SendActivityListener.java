/*
 * Callback through which a component passes an Android Message to an activity.
 */
package mevs.lge.com.exam.service;

import android.os.Message;

public interface SendActivityListener {
	
	public void sendActivity (Message msg);
}

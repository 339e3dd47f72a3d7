/*
 * Application object that keeps references to an activity and a service, and forwards sendApp to
 * an optional SandApplication callback, doing nothing while none is set.
 */
package common.base;

import android.app.Application;

public class BaseApplication extends Application {
	
	public SandApplication send = null;
	
	public BaseActivity baseActivity = null;
	public BaseService baseService = null;
	
	public void sendApp() {
		if(send != null) {
			send.sendFunction();
		}
	}
	
	public interface SandApplication{
		void sendFunction();
	}
}

/*
 * Abstract service base that adds a string-resource lookup helper.
 */
package common.base;

import android.app.Service;

public abstract class BaseService extends Service {
	public String getXmlString(int stringInt){
		return getResources().getString(stringInt);
	}
}

/*
 * Callback interface whose single method receives a date passed as a String.
 */
package common.comclass;

public interface NowTimeListener {
	public void endGetTime(String date);
}

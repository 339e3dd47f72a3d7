/*
 * Callbacks for reading a cancel flag and reporting a total size.
 */
package mevs.lge.com.down;

public interface TrueFalseListeneer {
	public boolean isCancel();
	public void exitListener(long total);
}

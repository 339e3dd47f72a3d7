/*
 * Callback interface whose single method receives an arbitrary Object argument.
 */
package common.comclass;

public interface JustListener {
	public void justListener(Object o);
}

/*
 * Single-method contract for views that set themselves up through init.
 */
package mevs.lge.com.view;

public interface ViewInit {
	public void init();
}

/*
 * Callback pair for a child view: redraw itself, and initialise with a visibility value.
 */
package mevs.lge.com.exam.service;

public interface TopServiceChildListener {
	
	public void refreshView ();
	
	public void init (int visibility);
}

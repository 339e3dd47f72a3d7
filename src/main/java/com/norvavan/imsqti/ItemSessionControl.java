/*
 * Plain holder of item session settings; every field starts false or zero except allowSkipping,
 * which starts true.
 */
package com.norvavan.imsqti;

public class ItemSessionControl {
	public int maxAttempts;
	public boolean showFeedback;
	public boolean allowReview;
	public boolean showSolution;
	public boolean allowComment;
	public boolean allowSkipping=true;
	public boolean validateResponses;
}

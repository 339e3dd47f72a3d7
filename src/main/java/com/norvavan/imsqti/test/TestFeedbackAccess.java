/*
 * Names accepted for a testFeedback's access attribute, matched exactly.
 */
package com.norvavan.imsqti.test;

public enum TestFeedbackAccess {
	atEnd, during
}

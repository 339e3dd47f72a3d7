package com.norvavan.imsqti.test;

/**
 * 
 * The submissionMode attribute. Permitted values:
 *
 */
public enum SubmissionMode {

	/**
	 * Constant names are spelled exactly as the attribute values.
	 */
	individual,

	simultaneous;
}

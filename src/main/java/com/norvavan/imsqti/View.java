package com.norvavan.imsqti;

/**
 * possible view modes
 */
public enum View {
	/**
	 * Declaration order fixes ordinal() and values(); reordering changes both.
	 */
	AUTHOR,
	CANDIDATE,
	PROCTOR,
	SCORER,
	TESTCONSTRUCTOR,
	TUTOR,
	INVIGILATOR
}

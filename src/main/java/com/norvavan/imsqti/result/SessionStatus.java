package com.norvavan.imsqti.result;

/**
 * Session states, listed in order from INITIAL to FINAL.
 */
public enum SessionStatus
{
	INITIAL,
	PENDINGSUBMISSION,    //Specifies the state when the session is pending submission. The associated variables are insufficient to process the outcomes.
	PENDINGRESPONSEPROCESSING, //Specifies the state when the session is ready to be processed.
	FINAL
}

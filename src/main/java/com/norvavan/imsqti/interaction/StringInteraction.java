/*
 * Contract for interactions that take a typed string response: the response declaration, numeric
 * base, string identifier, expected length, pattern mask and placeholder text.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.ResponseDeclaration;

public interface StringInteraction {
	ResponseDeclaration getResponseDeclaration();

	int getBase();

	String getStringIdentifier();

	int getExpectedLength();

	String getPatternMask();

	String getPlaceholderText();
}

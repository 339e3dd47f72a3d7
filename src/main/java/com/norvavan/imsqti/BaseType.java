/*
 * Lists the value types that a declaration or a value can report.
 */
package com.norvavan.imsqti;

public enum BaseType { IDENTIFIER, BOOLEAN, INTEGER, FLOAT, STRING, POINT, PAIR, DIRECTEDPAIR, DURATION, FILE, URL }

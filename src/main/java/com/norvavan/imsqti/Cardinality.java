/*
 * Lists how many values a declaration holds. setResponse in AssessmentItem builds values only for
 * single and multiple.
 */
package com.norvavan.imsqti;

public enum Cardinality { single, multiple, ordered, record, commutative }

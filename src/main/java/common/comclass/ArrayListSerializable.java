/*
 * Generic ArrayList subtype that also declares the Serializable marker interface.
 */
package common.comclass;

import java.io.Serializable;
import java.util.ArrayList;

public class ArrayListSerializable<T> extends ArrayList<T> implements Serializable{}

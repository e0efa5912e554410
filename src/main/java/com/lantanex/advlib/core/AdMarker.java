/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.lantanex.advlib.core;

public interface AdMarker {

}

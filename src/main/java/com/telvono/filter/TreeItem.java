/*
 * Read-only tree node contract: id, display name and two untyped tags.
 */
package com.telvono.filter;

public interface TreeItem {
	String getId();
	String getName();
	Object getTag();
	Object getTag2();
}

/*
 * Tree node that also carries a type string beside id and name.
 */
package com.telvono.filter;

public interface TypedItem extends TreeItem {
	String getType();
}

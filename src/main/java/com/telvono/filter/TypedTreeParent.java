/*
 * Tree parent with children and a type string, adding no members.
 */
package com.telvono.filter;

public interface TypedTreeParent extends TreeParent, TypedItem {

}

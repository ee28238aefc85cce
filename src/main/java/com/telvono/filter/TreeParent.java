/*
 * Tree node that also returns its child items as a TreeItem list.
 */
package com.telvono.filter;

import java.util.List;

public interface TreeParent extends TreeItem {
	List<TreeItem> getOneIs();
}

package com.igexin.filter;

import com.igexin.markup.tree.node.Item;

/**
 * Stand-in for the filter base class that TagFilter extends (not available): decides whether a
 * pair of items matches.
 */
public abstract class ItemFilter {

	public abstract boolean matches(Item item0, Item item1);
}

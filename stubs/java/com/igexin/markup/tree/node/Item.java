package com.igexin.markup.tree.node;

/**
 * Stand-in for the markup tree node that com.igexin.filter.TagFilter matches (not available): a
 * node known by its key.
 */
public interface Item {

	String key();
}

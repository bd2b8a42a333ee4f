/*
 * Matches when the second item's key equals the stored key; the first item is ignored. It prints
 * itself as "#" followed by the key.
 */
package com.igexin.filter;

import com.igexin.markup.tree.node.Item;

public final class TagFilter extends ItemFilter {

    private String key;

    public TagFilter(String key) {

        this.key = key;
    }

    @Override
    public boolean matches(Item item0, Item item1) {

        return key.equals(item1.key());
    }

    @Override
    public String toString() {

        return String.format("#%s", key);
    }
}

package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: a chapter of a bought goods, of one kind or another. */
public class BaseChapter {
}

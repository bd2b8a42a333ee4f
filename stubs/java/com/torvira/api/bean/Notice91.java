package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: the answer to a 91 payment notice. */
public class Notice91 extends BaseModel {
}

package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: whether an order is paid. */
public class Check {

	private boolean paid;

	public boolean isPaid() {
		return paid;
	}
}

package com.infinit.MultimodeBilling.network;

/** Stand-in for China Unicom Wo's billing callback (com.infinit.MultimodeBilling.network). */
public interface UpdateBalance {

	void getUpdateBalanceFailed(String reason);

	void getUpdateBalanceSucess(String transactionID, String status, String sync);
}

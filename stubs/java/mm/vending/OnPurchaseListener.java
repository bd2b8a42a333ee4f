package mm.vending;

/** Stand-in for China Mobile MM's billing listener (mm.vending): the codes are Purchase's. */
public interface OnPurchaseListener {

	void onInitFinish(int code);

	void onBillingFinish(int code);
}

package kankan.wheel.widget;

/**
 * Stand-in for the kankan wheel widget's change listener (library not served): told each time the
 * wheel's current item changes.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}

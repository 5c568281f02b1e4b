package cn.pribevia.weight.wheelview;

/**
 * 滚轮中，滚动条改变触发监听
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel
	 *            the wheel view whose value has changed
	 * @param oldValue
	 *            the previous value
	 * @param newValue
	 *            the new value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}

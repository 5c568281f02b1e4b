package cn.pribevia.weight.wheelview;

/**
 * 滚轮上项点击事件监听
 */
public interface OnWheelClickedListener {

	/**
	 * Callback method to be invoked when item clicked
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}

/*
 * Callback reporting the newly shown page index; HelpView implements it to move its dot.
 */
package com.jalvoto.mibetor.others;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}

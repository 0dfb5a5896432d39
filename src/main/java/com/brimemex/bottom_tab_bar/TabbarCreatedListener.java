/*
 * A callback contract; MainActivity answers it by dimming back and next.
 */
package com.brimemex.bottom_tab_bar;

/**
 * Implemented by the activity hosting TabBar; told once the bar's view has been created.
 * 
 */
public interface TabbarCreatedListener {

	public void onTabbarCreatedListener();
}

/*
 * Platform hooks the game calls for the music setting, purchases, more() and exiting.
 */
package com.garnelix.android;

public interface SDKconnect {
	public boolean isMusicOn();

	public void initial();
	
	public void buy(int index, int propNum, ShopFrame frame);
	
	public void more();
	
	public void exitGame(StartFrame frame);
}

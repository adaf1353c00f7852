package com.selvevio.applicationLogic;

/**
 * Receives the progress (percent) of a running firmware update.
 */
public interface FirmwareUpdateProgressBarInterface
{
	public void updateProgressBar(int value);
}

package com.selvevio.applicationLogic;

/**
 * Told by the {@link FileWatcher} when a watched file changed.
 */
public interface FileObserver {
	/**
	 * @param fileName name of the changed file, without its folder
	 */
	public void onModified(String fileName);
}

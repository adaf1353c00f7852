package com.selvevio.gui;

import com.selvevio.log.NmpLogManager;

import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;

/**
 * Shared icons from /images/app_img/, scaled to the asked size. Each getImage must be paired with a
 * dispose; the image is freed when its last user has released it.
 */
public class ImageCache
{
	private static ImageCache imageCache = null;

	private final HashMap<String, Image> images = new HashMap<String, Image>();
	private final HashMap<String, Integer> users = new HashMap<String, Integer>();

	public static synchronized ImageCache getImageCache()
	{
		if (imageCache == null) imageCache = new ImageCache();
		return imageCache;
	}

	/**
	 * Returns the image of the file scaled to size x size pixels, or null if the file is not there.
	 */
	public synchronized Image getImage(String name, int size)
	{
		String key = name + "_" + size;
		Image img = images.get(key);
		if (img == null || img.isDisposed())
		{
			try (InputStream is = getClass().getResourceAsStream("/images/app_img/" + name))
			{
				if (is == null) return null;
				ImageData data = new ImageData(is);
				img = new Image(GuiDisplay.getDisplayInstance(), data.scaledTo(size, size));
			}
			catch (Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				return null;
			}
			images.put(key, img);
			users.put(key, 0);
		}
		users.put(key, users.get(key) + 1);
		return img;
	}

	public synchronized void dispose(String name, int size)
	{
		String key = name + "_" + size;
		Integer count = users.get(key);
		if (count == null) return;
		if (count > 1)
		{
			users.put(key, count - 1);
			return;
		}
		users.remove(key);
		Image img = images.remove(key);
		if (img != null && !img.isDisposed()) img.dispose();
	}
}

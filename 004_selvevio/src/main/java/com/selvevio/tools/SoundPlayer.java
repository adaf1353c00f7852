/*
 * Plays the error or alarm sound from the file path stored under the matching key in the
 * application settings. It falls back to the system beep when no usable file is set.
 */
package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.log.NmpLogManager;

import java.awt.Toolkit;
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays the error and alarm sounds: the .wav file chosen in the application settings, or the system beep by default.
 */
public class SoundPlayer
{
	public static void playError()
	{
		play(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("soundErrorPath"));
	}

	public static void playAlarm()
	{
		play(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("soundAlarmPath"));
	}

	private static void play(String path)
	{
		try
		{
			// A missing key, an empty path or a file that does not exist all give the beep
			// instead.
			if (path == null || path.isEmpty() || !new File(path).exists())
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			Clip clip = AudioSystem.getClip();
			// start returns at once, so the clip closes itself when playback stops; the listener
			// is added before start so the stop event cannot be missed.
			clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
			clip.open(AudioSystem.getAudioInputStream(new File(path)));
			clip.start();
		}
		catch (Exception e)
		{
			// An unsupported file or an unavailable audio line is only logged, and the caller gets
			// no exception and hears no sound.
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}

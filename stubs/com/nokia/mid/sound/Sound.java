/*
 * Stand-in for the Nokia UI API's Sound class, which no registry serves. It holds only what
 * ShameGame calls and plays the bytes through the MIDP host's javax.microedition.media player.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;

public class Sound {

	public static final int FORMAT_WAV = 1;

	private byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	/**
	 * Plays the sound once; the host's player closes itself when it reaches the end.
	 */
	public void play(int loop) {
		try {
			Manager.createPlayer(new ByteArrayInputStream(data), "audio/x-wav").start();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}

/*
 * Plays an MP3 file through JLayer. Each play call starts a new thread, whose run opens the file,
 * blocks until playback ends and prints any error.
 */
package br.com.minotra.quefala;

import java.io.FileInputStream;

import javazoom.jl.player.Player;

public class Mp3Player implements Runnable {

	private String mp3;

	public Mp3Player(String mp3) {
		this.mp3 = mp3;
	}

	public void run()
	{
		try (FileInputStream in = new FileInputStream(this.mp3)) {
			new Player(in).play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play() {
		new Thread(this).start();
	}
}

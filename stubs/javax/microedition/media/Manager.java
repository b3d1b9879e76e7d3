/*
 * Stand-in for the phone's media player, which takes the place of MicroEmulator's Manager (the
 * project's classes come first on the classpath): its players have the volume control that the
 * app sets, and they play by printing what they play, at which level and how many times.
 */
package javax.microedition.media;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) throw new IllegalArgumentException("Ses kaynağı yok");
		int size = 0;
		while (stream.read() != -1) size++;
		stream.close();
		return new SoundPlayer(type + " (" + size + " bayt)", type);
	}

	// file:/// locators name a file of this machine, as the memory card's root stands for it
	public static Player createPlayer(String locator) throws IOException, MediaException {
		if (locator.startsWith("file:///") && !new File(locator.substring(8)).isFile()) throw new IOException(locator + " bulunamadı");
		return new SoundPlayer(locator, locator.endsWith(".mp3") ? "audio/mpeg" : null);
	}

	static class SoundPlayer implements Player, VolumeControl {
		private final String sound, type;
		private int state = UNREALIZED, level = 100, loops = 1;
		private boolean muted;

		SoundPlayer(String sound, String type) {
			this.sound = sound;
			this.type = type;
		}

		public void realize() throws MediaException {
			if (state < REALIZED) state = REALIZED;
		}

		public void prefetch() throws MediaException {
			realize();
			if (state < PREFETCHED) state = PREFETCHED;
		}

		/**
		 * A closed player plays again here, while MMAPI throws IllegalStateException in the CLOSED
		 * state.
		 */
		public void start() throws MediaException {
			prefetch();
			state = STARTED;
			System.out.println("Çalınıyor: " + sound + ", ses " + (muted ? 0 : level) + ", " + loops + " kez");
		}

		public void stop() throws MediaException {
			if (state == STARTED) state = PREFETCHED;
		}

		public void deallocate() {
			if (state > REALIZED) state = REALIZED;
		}

		public void close() {
			if (state == STARTED) System.out.println("Durduruldu: " + sound);
			state = CLOSED;
		}

		public long setMediaTime(long now) throws MediaException {
			return 0;
		}

		public long getMediaTime() {
			return TIME_UNKNOWN;
		}

		public int getState() {
			return state;
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			return type;
		}

		public void setLoopCount(int count) {
			loops = count;
		}

		/**
		 * Listeners are dropped, so no STARTED or END_OF_MEDIA event ever arrives, unlike MMAPI.
		 */
		public void addPlayerListener(PlayerListener listener) {
		}

		public void removePlayerListener(PlayerListener listener) {
		}

		public Control[] getControls() {
			return new Control[] { this };
		}

		public Control getControl(String name) {
			return "VolumeControl".equals(name) ? this : null;
		}

		public void setMute(boolean mute) {
			muted = mute;
		}

		public boolean isMuted() {
			return muted;
		}

		public int setLevel(int value) {
			level = Math.max(0, Math.min(100, value));
			return level;
		}

		public int getLevel() {
			return level;
		}
	}
}

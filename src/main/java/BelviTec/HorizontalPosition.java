package BelviTec;

import javax.microedition.lcdui.Canvas;

/**
 * A position on the sky as seen by the observer: azimuth clockwise from north and elevation above
 * the horizon, both in whole degrees.
 */
public class HorizontalPosition {
	private int azimuth;	// in degrees
	private int elevation;	// in degrees

	public HorizontalPosition(int azimuth, int elevation) {
		this.azimuth = azimuth;
		this.elevation = elevation;
	}

	/**
	 * Both values in degrees; the fractions are dropped.
	 */
	public HorizontalPosition(Float azimuth, Float elevation) {
		// Each value goes through toLong and is then narrowed to int.
		this((int) azimuth.toLong(), (int) elevation.toLong());
	}

	public int getAzimuth() {
		return azimuth;
	}

	public int getElevation() {
		return elevation;
	}

	public void setAzimuth(int azimuth) {
		this.azimuth = azimuth;
	}

	public void setElevation(int elevation) {
		this.elevation = elevation;
	}

	/**
	 * The point on the compass rings of the canvas: the outer ring (min(width, height) / 2 from
	 * the centre) is elevation 0 and the centre is 90. The azimuth turns clockwise with heading
	 * at the top; reverse (screen facing down) swaps east and west.
	 */
	public ScreenPosition toScreenPosition(Canvas canvas, int heading, boolean reverse) {
		ScreenPosition screen = new ScreenPosition();
		// The integer division by 2 runs first, e.g. width 175 gives 87, and elevation 45 then
		// gives a radius of 43.5.
		double radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 2 * (90 - elevation) / 90.0;
		double angle = Math.toRadians(azimuth - heading);
		// floor(v + 0.5) rounds half up, e.g. 2.5 gives 3 and -2.5 gives -2.
		int x = (int) Math.floor(radius * Math.sin(angle) + 0.5);
		screen.x = canvas.getWidth() / 2 + (reverse ? -x : x);
		// Screen y grows downward, so the north component is subtracted to place it above the
		// centre.
		screen.y = canvas.getHeight() / 2 - (int) Math.floor(radius * Math.cos(angle) + 0.5);
		return screen;
	}
}

package BelviTec;

/**
 * Represents the angular heading from one place on the earth to another,
 * as well as the distance from one place to another.
 * 
 */
public class EarthHeading {
	/**
	 * Both values are whole numbers, truncated by EarthPosition.toEarthHeading.
	 */
	private int heading;	// heading in degrees
	private int distance;	// distance in kilometres
	
	public EarthHeading(int heading, int distance) {
		this.heading = heading;
		this.distance = distance;
	}
	
	/**
	 * @return	the angular heading, in degrees
	 */
	public int getHeading() {
		return heading;
	}
	
	/**
	 * @return	the distance, in kilometres.
	 */
	public int getDistance() {
		return distance;
	}
}

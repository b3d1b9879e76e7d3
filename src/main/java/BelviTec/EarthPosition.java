package BelviTec;

/**
 * A position on the Earth, with latitude and longitude
 *
 */
public class EarthPosition {
	private Float latitude;		// in degrees
	private Float longitude;	// in degrees
	
	/**
	 * Constructor
	 * @param latMinutes	latitude, in minutes of arc,
	 * 	positive values representing north of the equator
	 * @param longMinutes	longitude, in minutes of arc,
	 * 	positive values representing east of the prime meridian
	 */
	public EarthPosition(int latMinutes, int longMinutes) {
		latitude = new Float(latMinutes).Div(60L);
		longitude = new Float(longMinutes).Div(60L);
	}
	
	/**
	 * Constructor
	 * @param latDegrees	whole degree component of latitude
	 * @param latMinutes	remaining latitude, in minutes of arc
	 * @param longDegrees	whole degree component of longitude
	 * @param longMinutes	remaining longitude, in minutes of arc
	 */
	public EarthPosition(int latDegrees, int latMinutes,
						 int longDegrees, int longMinutes) {
		// The minutes take the sign of the degrees, so 10 degrees -30 minutes counts as -10.5, not
		// -9.5. When the degrees are 0, the hemisphere can only come from the sign of the minutes.
		latitude = new Float(latDegrees).Add(new Float(latMinutes).Div(
					latDegrees>=0?60L:-60L));
		longitude = new Float(longDegrees).Add(new Float(longMinutes).Div(
					longDegrees>=0?60L:-60L));
	}
	
	/**
	 * @return	the latitude, in total minutes of arc.
	 */
	public int latTotalMinutes() {
		// Truncates toward zero to whole minutes. latString and longString rely on this for their
		// degree and minute split.
		return (int)Float.Int(latitude.Mul(60L)).toLong();
	}
	
	/**
	 * @return	the longitude, in total minutes of arc.
	 */
	public int longTotalMinutes() {
		return (int)Float.Int(longitude.Mul(60L)).toLong();
	}
	
	/**
	 * @return	the latitude, in degrees.
	 */
	public Float getLatitude() {
		return latitude;
	}
	
	/**
	 * @return	the longitude, in degrees.
	 */
	public Float getLongitude() {
		return longitude;
	}
	
	/**
	 * @return	the latitude as a human readable string representation.
	 */
	public String latString() {
		// Both parts are shown as absolute values. The hemisphere word alone carries the sign, so
		// -90 minutes reads 1° 30' Güney.
		return new StringBuffer().append(Math.abs(latTotalMinutes()/60))
											.append("\u00B0 ")
											.append(Math.abs(latTotalMinutes())%60)
											.append("' ")
											.append(latTotalMinutes()>=0?"Kuzey":"Güney")
											.toString();
	}
	
	/**
	 * @return	the longitude as a human readable string representation.
	 */
	public String longString() {
		return new StringBuffer().append(Math.abs(longTotalMinutes()/60))
					.append("\u00B0 ")
					.append(Math.abs(longTotalMinutes())%60)
					.append("' ")
					.append(longTotalMinutes()>=0?"Do\u011fu":"Bat\u0131")
					.toString();
	}
		
	/**
	 * @return	the position as a human readable string representation.
	 */
	public String toString() {
		return new StringBuffer().append(latString())
								.append("\n")
								.append(longString())
								.toString();
	}

	/**
	 * Trigonometric estimate of the kilometre distance
	 * and angular heading from this place on the earth
	 * to another.
	 * @param place		the other place
	 * @return	the angular heading in degrees, and distance in kilometres
	 */
	public EarthHeading toEarthHeading(EarthPosition place) {
		Float PIoverOneEighty = Float.PI.Div(180L);
		Float lat1 = Float.toRadians(latitude);
		// The other place uses its minutes truncated to whole values. This place uses its exact
		// degrees, so the two can differ by less than one minute of arc.
		Float lat2 = new Float(place.latTotalMinutes()).Div(60L).Mul(PIoverOneEighty);
		// Longitudes are negated so that west is positive, which the course formula below expects.
		Float long1 = Float.toRadians(longitude.Neg());
		Float long2 = new Float(place.longTotalMinutes()).Div(60L).Mul(PIoverOneEighty).Neg();
		
		//--- Haversine formula and bearing calculation
		Float f1 = Float.sin(lat1.Sub(lat2).Div(2L));
		Float f2 = Float.sin(long1.Sub(long2).Div(2L));

		Float hvf = f1.Mul(f1).Add(Float.cos(lat1).Mul(Float.cos(lat2)).Mul(f2.Mul(f2)));
		Float hvs = Float.sqrt(hvf);
		Float d = Float.asin(hvs).Mul(2L);
		
		Float tc1;
		
		// Chooses the branch that puts the course in 0 to 2*PI, measured clockwise from north. If
		// the places coincide, sin(d) is zero and the divisor below is zero.
		if (Float.sin(long2.Sub(long1)).Less(0L)) 
			tc1 = Float.acos((Float.sin(lat2).Sub(Float.sin(lat1).Mul(Float.cos(d)))).Div(Float.sin(d).Mul(Float.cos(lat1))));
		else 
			tc1 = Float.PImul2.Sub(Float.acos( ( Float.sin(lat2).Sub(Float.sin(lat1).Mul(Float.cos(d))))
              .Div(Float.sin(d).Mul(Float.cos(lat1)))  ) );

		// The conversion truncates the degrees, so 359.9 gives 359.
		int heading = (int)tc1.Div(PIoverOneEighty).toLong();
		// 6371 km is the earth's mean radius
		int distance = (int)d.Mul((6371L)).toLong();

		return new EarthHeading(heading, distance);
	}
}

package BelviTec;

/**
 * An ecliptic position on the sky.
 *
 * (The ecliptic is an imaginary line in the sky which marks the projected path
 * of the sun as seen from the earth).
 * 
 */
public class EclipticPosition {
	/**
	 * The obliquity of the ecliptic, in radians.
	 * 0.409092
	 */
	private static final Float nutationTerm = new Float(409092L, -6L);
	/**
	 * The zero constant.
	 * 0
	 */
	private final static Float zero = new Float(0L);
	/**
	 * Cosine of the obliquity of the ecliptic.
	 * 0.9174820620
	 */
	private static final Float obliquityCos = new Float(9174820620L, -10L);
	/**
	 * Sine of the obliquity of the ecliptic.
	 * 0.3977771559 
	 */
	private static final Float obliquitySin = new Float(3977771559L, -10L);
	
	private Float latitude;		// in radians
	
	private Float longitude;	// in radians
	
	/**
	 * Constructor:  two coordinate parts to a position
	 * latitude, longitude 
	 * @param lati, the latitute as a real
	 * @param lon, the longitude as a real
	 */
	public EclipticPosition(Float lati, Float lon) {
		this.latitude = lati;
		this.longitude = lon;
	}
	
	/**
	 * @return	the latitude, in radians.
	 */
	public Float getLatitude() {
		return latitude;
	}
	
	/**
	 * @return	the longitude, in radians.
	 */
	public Float getLongitude() {
		return longitude;
	}

	/**
	 * @return	the equivalent equitorial position on the sky
	 */
	public EquitorialPosition toEquitorialPosition() {
		Float Xs = Float.cos(latitude).Mul(Float.cos(longitude));
		Float Ys = Float.cos(latitude).Mul(Float.sin(longitude));
		Float Zs = Float.sin(latitude);

		// X is unchanged, because turning by the obliquity is a rotation about the X axis.
		Float X = Xs; // no needed rotation  
		 
		// rotate about the X axis by the obliquity
		Float Y = Ys.Mul(obliquityCos).Sub(Zs.Mul(obliquitySin));
		 
		Float Z = Ys.Mul(obliquitySin).Add(Zs.Mul(obliquityCos));

		// atan2 returns a value from -PI to PI. The next step shifts it into 0 to 2*PI.
		Float rightAscension = Float.atan2(Y,X);
		if ((rightAscension.Less(zero))) 
			rightAscension = rightAscension.Add(Float.PImul2);
		// The declination uses atan2 with the horizontal length, which keeps it within -PI/2 to
		// PI/2 without an asin.
		Float declination = Float.atan2(Z, Float.sqrt(X.Mul(X).Add(Y.Mul(Y))));
		return new EquitorialPosition(rightAscension, declination);
	}
}

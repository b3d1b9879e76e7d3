package BelviTec;

/**
 * An equitorial position on the sky.
 * 
 * (The equator is an imaginary line in the sky which projects from the
 * equator drawn around the earth's circumference).
 *
 */
public class EquitorialPosition {
	/**
	 * An equitorial position is 2D on the equitorial plane (the plane
	 * drawn from the earth's equator)
	 */
	private Float rightAscension;	// in radians .central coordinate axis
	
	private Float declination;	// in radians .orthogonal axis to the above
	
	public EquitorialPosition(Float rightAsc, Float decl) {
		this.rightAscension = rightAsc;
		this.declination = decl;
	}
	
	/**
	 * @return	the right ascension, in radians.
	 */
	public Float getRightAscension() {
		return rightAscension;
	}
	
	/**
	 * @return	the declination, in radians.
	 */
	public Float getDeclination() {
		return declination;
	}
	
	/**
	 * @param obs	the point on the earth the observer is making the observation.
	 * @param time	the time of day for this observation.
	 * @return	the equivalent horizontal position on the sky
	 */
	public HorizontalPosition toHorizontalPosition(EarthPosition obs, Float time) {
		Float lat = obs.getLatitude();
		Float lon = obs.getLongitude();
		Float gmst = UTCDate.GMST(time);
		
		Float phi = Float.toRadians(lat);
		// theta is the local hour angle, which is Greenwich sidereal time plus east longitude
		// minus right ascension, all in radians. UTCDate.GMST is therefore expected to return
		// radians.
		Float theta = gmst.Add(Float.toRadians(lon)).Sub(rightAscension);


		Float Xh = Float.cos(theta).Mul(Float.cos(declination));
		Float Yh = Float.sin(theta).Mul(Float.cos(declination));
		Float Zh = Float.sin(declination);
		// Rotates hour-angle coordinates about the Y axis by the latitude phi into horizon
		// coordinates.
		Float X = Xh.Mul(Float.sin(phi)).Sub(Zh.Mul(Float.cos(phi)));
		Float Y =  Yh;
		Float Z = Xh.Mul(Float.cos(phi)).Add(Zh.Mul(Float.sin(phi)));
                 
		HorizontalPosition horizon = new HorizontalPosition(0,0);
		Float azimuth = Float.atan2(Y,X);
		// atan2 never gives more than PI, so this branch always adds PI. That turns an azimuth
		// measured from south into one measured from north.
		if (azimuth.Great(Float.PI)) azimuth = azimuth.Sub(Float.PI);
		else azimuth = azimuth.Add(Float.PI);

		Float ygorez = Float.atan2(Z, Float.sqrt(X.Mul(X).Add(Y.Mul(Y))));
		// The azimuth and altitude are passed in degrees, while all the inputs were in radians.
		horizon = new HorizontalPosition(Float.toDegrees(azimuth), Float.toDegrees(ygorez));
		return horizon;
	}
}

package BelviTec;

/**
 * Static-only helpers. All angles of the form base + rate * t are reduced with Frac before they
 * are scaled by 2*PI. This keeps the sine arguments small even for large t.
 */
public class Astrometric {

	   /*
	    * Astronomical equations for calculating the position of the moon and
	    * the sun. Angles of the form base + rate * t are in revolutions,
	    * with t in Julian centuries since the epoch.
	    */

	   /**
	    * The epoch, as a modified Julian date.
	    * 51544.5
	    */
 	  private static final Float epochOffset = new Float(515445L, -1L);
	   /**
	    * The number of days in a Julian century.
	    * 36525
	  	*/
      private static final Float centuryDays = new Float(36525L);
	   /**
	    * The sun anomaly rate, in revolutions per century.
	    * 99.997361
	  	*/
    private static final Float sunAnomalyRate = new Float(99997361L, -6L);
	   /**
	    * The sun anomaly base, in revolutions.
	    * 0.993133
		*/
	private static final Float sunAnomalyBase = new Float(993133L, -6L);
	   /**
	    * The sun longitude base, in revolutions.
	    * 0.7859453
		*/
      	private static final Float sunLongitudeBase = new Float(7859453L, -7L);
	   /**
	    * The sun equation amp main, in arcseconds.
	    * 6893
		*/
     	private static final Float sunEquationAmpMain = new Float(6893L); // arcsec
	   /**
	    * The sun equation amp secondary, in arcseconds.
	    * 72
		*/
	private static final Float sunEquationAmpSecond = new Float(72L); // arcsec
	   /**
	    * The two constant.
	    * 2
		*/
	private final static Float two = new Float(2L);
	   /**
	    * The sun eccentricity term, in arcseconds per century.
	    * 6191.2
		*/
	private static final Float sunEccentricityTerm = new Float(61912L, -1L); // arcsec
	   /**
	    * The number of arcseconds in a full turn.
	    * 1296000
		*/
      	private static final Float fullTurnArcsec = new Float(1296000L); // arcsec

    // lunar values
	   /**
	    * The zero constant.
	    * 0
		*/
	private final static Float zero = new Float(0L);
	   /**
	    * The moon longitude base, in revolutions.
	    * 0.606433
		*/
	
	private static final Float moonLongitudeBase = new Float(606433L, -6L);
	   /**
	    * The moon longitude rate, in revolutions per century.
	    * 1336.855225
		*/
	private static final Float moonLongitudeRate = new Float(1336855225L, -6L);
	   /**
	    * The moon anomaly base, in revolutions.
	    * 0.374897
		*/
	private static final Float moonAnomalyBase = new Float(374897L, -6L);
	   /**
	    * The moon anomaly rate, in revolutions per century.
	    * 1325.55241
		*/
	private static final Float moonAnomalyRate = new Float(132555241L, -5L);
	   /**
	    * Base of the angle f used in the moon's periodic terms, in revolutions.
	    * 0.827361
		*/
	private static final Float moonArgLatBase = new Float(827361L, -6L);
	   /**
	    * Rate of the angle f, in revolutions per century.
	    * 1236.853086
		*/
	private static final Float moonArgLatRate = new Float(1236853086L, -6L);
    	   /**
    	    * Base of the node angle used in the moon's periodic terms, in revolutions.
    	    * 0.259086
        	*/
	private static final Float moonNodeBase = new Float(259086L, -6L);
	   /**
	    * Rate of the node angle, in revolutions per century.
	    * 1342.227825
		*/
	private static final Float moonNodeRate = new Float(1342227825L, -6L);
	   /**
	    * The moon term amplitude 412.
	    * 412L is in arcseconds
		*/
	private static final Float moonTermAmp412 = new Float(412L); // arcsec
	   /**
	    * The moon term amplitude 148.
	    * 148L is in arcseconds
		*/
	
	private static final Float moonTermAmp148 = new Float(148L); // arcsec
	   /**
	    * The moon term amplitude 4586.
	    * 4586L is in arcseconds
		*/
	
	private static final Float moonTermAmp4586 = new Float(4586L); // arcsec
	   /**
	    * The moon term amplitude 22640.
	    * 22640L is in arcseconds
		*/
	
	private static final Float moonTermAmp22640 = new Float(22640L);
	   /**
	    * The moon term amplitude 55.
	    * 55L is in arcseconds
		*/
	private static final Float moonTermAmp55 = new Float(55L);
	   /**
	    * The moon term amplitude 110.
	    * 110L is in arcseconds
		*/
	
	private static final Float moonTermAmp110 = new Float(110L);
	   /**
	    * The moon term amplitude 668.
	    * 668L is in arcseconds
		*/
	private static final Float moonTermAmp668 = new Float(668L); 
	   /**
	    * The moon term amplitude 165.
	    * 165L is in arcseconds
		*/
	
	private static final Float moonTermAmp165 = new Float(165L);
	   /**
	    * The moon term amplitude 192.
	    * 192L is in arcseconds
		*/
	
	private static final Float moonTermAmp192 = new Float(192L);
	   /**
	    * The moon term amplitude 212.
	    * 212L is in arcseconds
		*/
	private static final Float moonTermAmp212 = new Float(212L);
	   /**
	    * The moon term amplitude 769.
	    * 769L is in arcseconds
		*/
	
	private static final Float moonTermAmp769 = new Float(769L);
	   /**
	    * The moon term amplitude 206.
	    * 206L is in arcseconds
		*/
	private static final Float moonTermAmp206 = new Float(206L);
	   /**
	    * The moon term amplitude 2370.
	    * 2370L is in arcseconds
		*/
	
	private static final Float moonTermAmp2370 = new Float(2370L);
	   /**
	    * The moon term amplitude 125.
	    * 125L is in arcseconds
		*/
	private static final Float moonTermAmp125 = new Float(125L);
	   /**
	    * The moon term amplitude 541.
	    * 541L is in arcseconds
		*/
	
	private static final Float moonTermAmp541 = new Float(541L);
	   /**
	    * The arcseconds per radian.
	    * 206264.8062
		*/
	private static final Float arcsecPerRadian = new Float(2062648062L, -4L);
	   /**
	    * The moon term amplitude 25.
	    * 25L is in arcseconds
		*/
	private static final Float moonTermAmp25 = new Float(25L);
	   /**
	    * The moon term amplitude 11.
	    * 11L is in arcseconds
		*/	
	private static final Float moonTermAmp11 = new Float(11L);	
	   /**
	    * The moon term amplitude 23.
	    * 23L is in arcseconds
		*/
	private static final Float moonTermAmp23 = new Float(23L);
	   /**
	    * The moon term amplitude 21.
	    * 21L is in arcseconds
		*/	
	private static final Float moonTermAmp21 = new Float(21L);	
	   /**
	    * The moon term amplitude 44.
	    * 44L is in arcseconds
		*/
	private static final Float moonTermAmp44 = new Float(44L);	
	   /**
	    * The moon term amplitude 31.
	    * 31L is in arcseconds
		*/
	private static final Float moonTermAmp31 = new Float(31L);
	   /**
	    * The moon term amplitude 526.
	    * 526L is in arcseconds
		*/	
	private static final Float moonTermAmp526 = new Float(526L);
	   /**
	    * The main amplitude of the moon's latitude.
	    * 18520L is in arcseconds
		*/
	private static final Float moonParallaxTerm = new Float(18520L);

	/**
	 * Returns the sun's apparent position for a time given as a modified Julian date. The latitude
	 * is always zero, since the sun is taken to lie on the ecliptic. The longitude is in radians
	 * within 0 to 2*PI, because of the final Frac. For example, time 51544.5 gives t = 0, an
	 * anomaly of 2*PI*0.993133, and a longitude near 0.786 revolutions before the small terms are
	 * added.
	 */
	public static EclipticPosition sunPosition(Float time) {

		// compute time in Julian centuries since the epoch
		Float t = time.Sub(epochOffset).Div(centuryDays);

		// compute mean anomaly
		Float anomaly = Float.PImul2.Mul(Float.Frac(sunAnomalyBase.Add(sunAnomalyRate.Mul(t))));

		// compute longitude, in revolutions, with the equation of center
		Float lo = sunLongitudeBase
				     .Add(anomaly.Div(Float.PImul2))
				     .Add(
				    		 sunEquationAmpMain.Mul(Float.sin(anomaly)).
				    		 Add(sunEquationAmpSecond.Mul(Float.sin(two.Mul(anomaly))))
  				    		 .Add(sunEccentricityTerm.Mul(t))
				    		 .Div(fullTurnArcsec));
		
		// convert longitude into a radian value from 0 to 2*PI
		Float long2PI = Float.PImul2.Mul(Float.Frac(lo));

		// return the ecliptic position with zero latitude
		return new EclipticPosition(zero, long2PI);

	}

	
	/**
	 * Returns the moon's ecliptic position for a time given as a modified Julian date. Only the
	 * longitude is reduced to 0 to 2*PI. The latitude is signed, in radians. Every periodic term
	 * below is in arcseconds. Dividing by fullTurnArcsec turns them into revolutions, and dividing
	 * by arcsecPerRadian turns them into radians. Mixing up the two divisors shifts the result
	 * badly.
	 */
	public static EclipticPosition moonPosition(Float time) {

		// compute Julian centuries since the epoch
		Float t = time.Sub(epochOffset).Div(centuryDays);

		// compute Moon mean longitude, in revolutions
		Float l1 = Float.Frac(moonLongitudeBase.Add(moonLongitudeRate.Mul(t)));
		// compute Moon's mean anomaly
		Float m = Float.PImul2.Mul(Float.Frac(moonAnomalyBase.Add(moonAnomalyRate.Mul(t))));
		// compute Sun's anomaly
		Float ms = Float.PImul2.Mul(Float.Frac(sunAnomalyBase.Add(sunAnomalyRate.Mul(t))));
		// compute the angle f of the periodic terms
		Float f = Float.PImul2.Mul(Float.Frac(moonArgLatBase
				                .Add(moonArgLatRate
				                		.Mul(t))));
		// compute the node angle of the periodic terms
		Float node = Float.PImul2.Mul(Float.Frac(moonNodeBase.Add(moonNodeRate.Mul(t))));

		// compute Moon's longitude correction terms
		Float lc = moonTermAmp22640.Mul(Float.sin(m))
				  .Sub(moonTermAmp4586.Mul(Float.sin(m.Sub(two.Mul(f)))))
				  .Add(moonTermAmp2370.Mul(Float.sin(two.Mul(f))))
				  .Add(moonTermAmp769.Mul(Float.sin(two.Mul(m))))
				  .Sub(moonTermAmp668.Mul(Float.sin(ms)))
				  .Sub(moonTermAmp412.Mul(Float.sin(two.Mul(node)))).Sub(moonTermAmp212.Mul(Float.sin(two.Mul(m).Sub(two.Mul(f)))))
				  .Sub(moonTermAmp206.Mul(Float.sin(m.Add(ms).Sub(two.Mul(f)))))
				  .Add(moonTermAmp192.Mul(Float.sin(m.Add(two.Mul(f)))))
				  .Sub(moonTermAmp165.Mul(Float.sin(ms.Sub(two.Mul(f)))))
				  .Sub(moonTermAmp125.Mul(Float.sin(f)))
				  .Sub(moonTermAmp110.Mul(Float.sin(m.Add(ms))))
				  .Add(moonTermAmp148.Mul(Float.sin(m.Sub(ms)))).Sub(moonTermAmp55.Mul(Float.sin((two.Mul(node).Sub(two.Mul(f)))))); // arcseconds

		// compute the corrected node angle used for the main latitude term
		Float omega = node.Add(lc.Add(moonTermAmp412.Mul(Float.sin(two.Mul(node)))).Add(moonTermAmp541.Mul(Float.sin(ms))).Div(arcsecPerRadian));

		// compute the smaller terms of the Moon's latitude
		Float a = node.Sub(two.Mul(f));
		// a is node - 2f. Each small latitude term is a sine of a combined with m or ms. Keep the
		// signs of the m and ms parts exactly as written, because a reversed sign changes the
		// term.
		Float latCorr = moonTermAmp526.Neg().Mul(Float.sin(a)).Add(moonTermAmp44.Mul(Float.sin(m.Add(a)))).Sub(moonTermAmp31.Mul(Float.sin(m.Neg().Add(a)))).Sub(moonTermAmp23.Mul(Float.sin((ms.Add(a))))).Add(moonTermAmp11.Mul(Float.sin((ms.Neg().Add(a)))))
				.Sub(moonTermAmp25.Mul(Float.sin((two.Neg().Mul(m).Add(node)))))
				.Add(moonTermAmp21.Mul(Float.sin((m.Neg().Add(node))))); // arcseconds

		// compute Moon's absolute longitude
		Float lonMoon = Float.PImul2.Mul(Float.Frac(l1.Add(lc.Div(fullTurnArcsec))));

		// compute Moon's absolute latitude
		Float latMoon = moonParallaxTerm.Mul(Float.sin(omega)).Add(latCorr).Div(arcsecPerRadian);

		// return Moon's ecliptic position
		return new EclipticPosition(latMoon, lonMoon);

	}

}

package BelviTec;

//Rise/Set/Transit times for the Sun, or Moon, or Sun's twilight times of various types
//Finds the times by quadratic interpolation between three altitude samples over each 2-hour period
public class RiseSetTime {
    // Types of events for which the time shall be calculated
    // Values of this enumeration can be passed as 1st parameter in the constructor
    public static final int SUNRISESET = 0; //Sunrise and sunset
    /**
     * Each type constant is also an index into altitudeThresholds, so the order of the two lists
     * must match.
     */
    public static final int MOONRISESET = 1; //Moonrise and moonset
    public static final int CIVILIANTWILIGHT = 2; //Start and end of civilian twilight
    public static final int NAUTICALTWILIGHT = 3; //Start and end of nautical twilight
    public static final int ASTRONOMICALTWILIGHT = 4; //Start and end of astronomical twilight
    
    // Sines of the threshold altitudes for each type of event
    private static final Float[] altitudeThresholds = new Float[] {
      //Sunrise/set: -50'
      Float.sin(Float.toRadians(new Float(-50).Div(60))),
      //Moonrise/set: +8'
      Float.sin(Float.toRadians(new Float(8).Div(60))),
      //Civilian twilight: -6 degrees
      Float.sin(Float.toRadians(new Float(-6))),
      //Nautical twilight: -12 degrees
      Float.sin(Float.toRadians(new Float(-12))),
      //Astronomical twilight: -18 degrees
      Float.sin(Float.toRadians(new Float(-18)))
    };
    
    // Rise and Set times, in hours after the start of the day - used by get...() methods
    private Float riseTime, setTime;
    
    // Whether the event happens at the specified location and date
    private boolean hasRise, hasSet;
    
    // True if the body is above the threshold altitude at the start of the day
    private boolean aboveHorizon;

    //Creates the rise-set-transit time object, ready to return the actual values later
    //type - type of event (see the enumeration defined above)
    //d - Modified Julian Date to check the event on
    //tz - offset of the input time zone from the UTC time scale, in hours
    //sp - the geographic coordinates of the location to check the event for
    //The times are calculated once here and retained for the get...() calls
    public RiseSetTime(int type, Float d, Float tz, EarthPosition sp) {
        // Sine-altitude minus threshold at the start, middle and end of the current 2-hour window
        // (t = -1, 0, +1).
        Float yMinus, y0, yPlus;
        
        int x;
        
        //Technical constants for the algorithm
        Float latitude = Float.toRadians(sp.getLatitude());
        Float longitude = Float.toRadians(sp.getLongitude());
        Float cosLAT = Float.cos(latitude);
        Float sinLAT = Float.sin(latitude);
        
        //Hour of the middle sample of the current 2-hour period
        int y = 1;
        Float x1 = new Float(0);
        Float x2 = new Float(0);
        
        // Finding the beginning of the day in local time zone
        Float de = Float.floor(d.Add(tz.Div(24))).Sub(tz.Div(24));
        
        // Finding whether the body is initially above the threshold altitude
        yMinus = altitudeAt(type, de, y - 1, longitude, cosLAT, sinLAT).Sub(altitudeThresholds[type]);
        // Stays false when the body sits exactly on the threshold.
        aboveHorizon = yMinus.Great(new Float(0));
        
        //There are no rise or set events known yet
        hasRise = false;
        // The loop below runs over y = 1, 3, ..., 23, which covers 0..24 hours in twelve windows.
        hasSet = false;
        
        //Looking at every 2 hours of the given day
        do {
            //Getting the altitude at the middle and at the end of the 2-hour period
            y0 = altitudeAt(type, de, y, longitude, cosLAT, sinLAT).Sub(altitudeThresholds[type]);
            yPlus = altitudeAt(type, de, y + 1, longitude, cosLAT, sinLAT).Sub(altitudeThresholds[type]);
            
            //There are no rise or set events known yet in the 2-hour period
            x = 0;
            
            //Approximating with the quadratic polynomial: a*t^2 + b*t + c, t in -1..1
            Float a = yPlus.Add(yMinus).Div(2).Sub(y0);
            // These fit the parabola through (-1, yMinus), (0, y0) and (+1, yPlus).
            Float b = yPlus.Sub(yMinus).Div(2);
            Float c = y0;
            
            //The extremum of the parabola
            Float xe = b.Div(a.Mul(-2));
            // When a is zero the division yields a non-finite xe; the discriminant test then
            // decides whether any root is used.
            Float ye = a.Mul(xe).Add(b).Mul(xe).Add(c);
            
            //Looking for a single or a couple of zeros(roots) of the parabola
            Float discriminant = b.Mul(b).Sub(a.Mul(c).Mul(4));
            if (!discriminant.Less(new Float(0))) {
                // A root only counts when it lies in -1..1, that is, inside this window.
                Float dx = Float.sqrt(discriminant).Div(Float.abs(a)).Div(2);
                x1 = xe.Sub(dx);
                x2 = xe.Add(dx);
                if (!Float.abs(x1).Great(new Float(1))) x++; //Within the range of -1<=x1<=1 
                if (!Float.abs(x2).Great(new Float(1))) x++; //Within the range of -1<=x2<=1 
                // With a single valid root, x1 is made to hold it, so the x == 1 branch can always
                // read x1.
                if (x1.Less(new Float(-1))) x1 = x2;
            }
            
            if (x == 1) {
                // The sign at the window start tells a rise from a set: below the threshold means
                // the body is going up.
                if (yMinus.Less(new Float(0))) {
                    //Rise
                    riseTime = x1.Add(new Float(y));
                    hasRise = true;
                } else {
                    //Set
                    setTime = x1.Add(new Float(y));
                    hasSet = true;
                }
            }
            
            if (x == 2) {
                // Both events happen within the period
                if (ye.Less(new Float(0))) {
                    // First sets then rises
                    riseTime = x2.Add(new Float(y));
                    setTime = x1.Add(new Float(y));
                } else {
                    // First rises then sets
                    riseTime = x1.Add(new Float(y));
                    setTime = x2.Add(new Float(y));
                }
                
                hasRise = true;
                hasSet = true;
            }
            // The end sample becomes the next window's start, so each window needs only two new
            // altitude samples.
            yMinus = yPlus; y += 2;
        } while(y!=25 && !(hasRise && hasSet)); //Continuing until we get both the time of rise and time of set
    }
    
    public String getRiseString() {
        return hasRise ? formatTime(riseTime) : "yok";
    }
    
    public String getSetString() {
        return hasSet ? formatTime(setTime) : "yok";
    }
    
    public String getTransitString(){
        // The transit is the midpoint of rise and set; it is shown only when both happened on this
        // day. When the set comes first, that midpoint is the lower transit, 12 hours off the upper.
        if (!(hasRise && hasSet)) return "yok";
        Float transit = (riseTime.Add(setTime)).Div(2);
        if (setTime.Less(riseTime)) transit = transit.Less(12L) ? transit.Add(12L) : transit.Sub(12L);
        return formatTime(transit);
    }
    
    //Returns the sine of the body's altitude at the given number of hours after d
    private static Float altitudeAt(int type, Float d, int offset, Float longitude, Float cosLAT, Float sinLAT) {
        // offset is in hours, converted to days to add to the MJD d.
        Float tUTC = d.Add((new Float(offset)).Div(24));
        EclipticPosition sp = (type == MOONRISESET ? Astrometric.moonPosition(tUTC) : Astrometric.sunPosition(tUTC));
        EquitorialPosition ep = sp.toEquitorialPosition();
        Float LST = UTCDate.GMST(tUTC).Add(longitude);
        // LST is GMST plus east longitude, both in radians.
        Float hourAngle = LST.Sub((ep.getRightAscension())); //Hour angle for this time moment
        
        // Return the altitude value
        return sinLAT.Mul(Float.sin(ep.getDeclination())).Add(cosLAT.Mul(Float.cos(ep.getDeclination())).Mul(Float.cos(hourAngle)));
    }
    
    //Formats a String like "13:51"
    private static String formatTime(Float t) {
        // Adds half a minute before flooring to round to the nearest minute. The tiny 1e-5 keeps
        // the whole-minute value from truncating to the minute below.
        t = Float.abs(Float.floor(t.Mul(60).Add(new Float(5,-1))).Div(60).Add(new Float(1,-5))); //Rounded to the nearest minute
        int h = (int)(t.toLong());
        int m = (int)(t.Sub(new Float(h)).Mul(60).toLong());
        // Hours and minutes are zero-padded to two digits, e.g. 7.5 h gives "07:30".
        return (new StringBuffer().append(h >= 10 ? (new StringBuffer().append("").append(h)).toString() : (new StringBuffer().append("0").append(h)).toString()).append(":").append(m >= 10 ? (new StringBuffer().append("").append(m)).toString() : (new StringBuffer().append("0").append(m)).toString()).toString());
    }
}

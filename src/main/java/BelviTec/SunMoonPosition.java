package BelviTec;

//Sun and Moon position and other calculated values for the given instant of time
public class SunMoonPosition {
    //Target locations for the prayer heading, selected by Preferences.PrayerFocus
    private static final EarthPosition[] prayerPositions = {
        new EarthPosition(32, 55, 35, 4),
        new EarthPosition(31, 46, 35, 14),
        new EarthPosition(21, 25, 39, 49)
    };
    
    //Utc time for which the information is provided
    private UTCDate utcDate;
    
    //Actual horizontal position of the Sun and Moon
    private HorizontalPosition sunPosition, moonPosition;
    
    //Phase of the Moon: 0 at new moon, 1 at full moon, 0.5 at the quarters
    private Float moonPhase;
    
    //Heading to the prayer
    private EarthHeading prayerHeading;
    
    //Initializes the object giving it all the required information about the current state of things
    public SunMoonPosition(Preferences prefs) {
        // UTC Date
        utcDate = new UTCDate(prefs.TimeOffset);
        
        // Observer position
        EarthPosition observer = new EarthPosition(prefs.LatMinutes, prefs.LongMinutes);
        
        // The Sun and Moon coordinates need to be converted to horizontal positions
        // as seen by the observer at this time moment
        Float mjd = utcDate.getMJD();
        // Sun
        EclipticPosition ecl = Astrometric.sunPosition(mjd);
        // The Sun's ecliptic longitude in ecl is reused below for the Moon phase.
        EquitorialPosition equ = ecl.toEquitorialPosition();
        sunPosition = equ.toHorizontalPosition(observer, mjd);
        
        // Moon
        EclipticPosition ecl2 = Astrometric.moonPosition(mjd);
        EquitorialPosition equ2 = ecl2.toEquitorialPosition();
        moonPosition = equ2.toHorizontalPosition(observer, mjd);
        // phi is the Sun minus Moon elongation in ecliptic longitude. Then (cos(PI - phi) + 1) / 2
        // gives 0 at phi = 0 and 1 at phi = PI.
        Float phi = (ecl.getLongitude()).Sub(ecl2.getLongitude());
        moonPhase = Float.cos(Float.PI.Sub(phi)).Add(new Float(1)).Div(new Float(2));
        // A PrayerFocus of 0 leaves prayerHeading null; callers of getPrayerHeading must handle
        // that.
        if (prefs.PrayerFocus == 0) prayerHeading = null;
        else prayerHeading = observer.toEarthHeading(prayerPositions[prefs.PrayerFocus - 1]);
    }
    
    //Returns the date and time in UTC for which the horizontal positions are given
    public UTCDate getUTCDate() {
        return utcDate;
    }
    
    //Returns the horizontal coordinates of the Sun
    public HorizontalPosition getSunPosition() {
        return sunPosition;
    }
    
    //Returns the horizontal coordinates of the Moon
    public HorizontalPosition getMoonPosition() {
        return moonPosition;
    }
    
    //Returns the illuminated fraction of the Moon
    // that is: 0 for new moon, 1.0 for full moon, 0.5 for the quarters, etc.
    public Float getMoonPhase() {
        return moonPhase;
    }
    
    //Returns the prayer heading
    //Null if it is not set in the application's preferences
    public EarthHeading getPrayerHeading() {
        return prayerHeading;
    }
    
}

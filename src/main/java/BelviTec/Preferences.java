package BelviTec;

//Contains location and other program configuration settings
public class Preferences {
    
    // Latitude, stored in minutes
    public short LatMinutes;
    
    // Longitude, stored in minutes
    public short LongMinutes;
    
    // Time difference between the location and the meridian of Greenwich, in minutes
    public short TimeOffset;
    
    // Background colour for the day sky
    public int DayColour;
    
    // Background colour for the night sky
    public int NightColour;
    
    public boolean ScreenDown;
    
    // Whether the Sun and Moon positions are recalculated
    public boolean RecalcSunMoon;

    public short ScreenTop;

    //0 - no prayer heading, 1..3 - preset target location for the prayer heading
    public short PrayerFocus;
       
    public Preferences() {
        setDefaults();
    }
    
    /**
     * LatMinutes and LongMinutes take their defaults from MainCanvas fields, so MainCanvas must be
     * initialised before any Preferences is built.
     */
    private void setDefaults() {
        LatMinutes = MainCanvas.latitude;
        LongMinutes = MainCanvas.longitude;
        // 180 minutes is a three-hour offset east of Greenwich; UTCDate subtracts it from the
        // device clock.
        TimeOffset = 180;
        DayColour = 0x0080FF;
        NightColour = 0x808080;
        ScreenDown = false;
        ScreenTop = 0;
        // PrayerFocus indexes prayerPositions as PrayerFocus - 1, so it must stay within 0..3.
        PrayerFocus = 3;
    }
}

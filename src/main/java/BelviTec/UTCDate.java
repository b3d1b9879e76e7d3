package BelviTec;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

//Date and time in UTC scale
//Shifted by the configured time offset
public class UTCDate {
    //Number of seconds in a day
    private static final Float secondsPerDay = new Float(86400);

    //MJD, as of January 1st, at 12:00  2000
    private static final Float j2000Mjd = new Float(515445, -1);

    //Number of days in a Julian Century
    private static final Float julianCenturyDays = new Float(36525);
    
    // The following constants are used in the calculation of Sidereal Time
    private static final Float gmstBaseConstant = new Float(2411054841L, -5);
    /**
     * Together these form the sidereal-time polynomial in seconds, with T1 in centuries at 0:00
     * and G1 in seconds into the day.
     */
    private static final Float gmstRate1 = new Float(8640184812866L, -6);
    private static final Float gmstRate2 = new Float(10027379093L, -10);
    private static final Float gmstCubicCoef = new Float(93104, -6);
    private static final Float gmstQuadCoef = new Float(62, -7);
    
    // Year, Month (January is 1), and Day (1st day of the month is 1)
    private int year, month, day;
    
    // Hour, minute, and second
    private int hour, minute, second;
    
    // Time zone information: the time difference to the UTC, in minutes
    private int minutesOffset;
    
    //Creates a new object with current date and time
    public UTCDate(int minutesOffset) {
        this.minutesOffset = minutesOffset;
        
        // Reading the current time shifted by the configured minute offsets
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getDefault());
        Date d = new Date();
        // MainCanvas.timeOffset minutes are added and minutesOffset subtracted, both in milliseconds. The
        // Calendar fields then read this shifted instant in the default zone.
        d.setTime(System.currentTimeMillis() + MainCanvas.timeOffset * 60000 - this.minutesOffset * 60000);
        c.setTime(d);

        // Retrieving all needed time and date information
        readCalendar(c);
    }
    
    public int getMinutesOffset() {
        return minutesOffset;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append('-');
        sb.append(month);
        sb.append('-');
        sb.append(day);
        sb.append(' ');
        sb.append(hour);
        sb.append(':');
        if (minute < 10) sb.append('0');
        sb.append(minute);
        return sb.toString();
    }
    
    //Reads all the required date and time information from a Calendar
    private void readCalendar(Calendar c) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
    }
    
    //Returns the Modified Julian Date of this moment
    public Float getMJD() {
        // January and February count as months 13 and 14 of the previous year, in copies, so
        // the fields that toString shows keep the date.
        int year = this.year, month = this.month;
        if (month <= 2) {
            month += 12;
            year--;
        }
        
        int leapDays;
        // Integer division gives the Gregorian leap-day count for the shifted year.
        leapDays = year / 400 - year / 100 + year / 4;
        
        //Integer part
        long MJD = (long)year * 365 - 679004 + leapDays + ((long)306001 * (month + 1)) / 10000 + day;
        
        //Part of a day
        Float MJD0 = new Float(hour).Add(new Float(minute).Div(60));
        // Seconds are left out, so the fraction has whole-minute precision.
        MJD0 = MJD0.Div(24);
        
        // Floating-point Modified Julian Date
        return new Float(MJD).Add(MJD0);
    }
    
    //Returns the Greenwich Mean Sidereal Time for the given Modified Julian Date
    //mjd - the floating-point Modified Julian Date for which to calculate the GMST
    public static Float GMST(Float mjd) {
        // The integer part
        Float G0 = Float.floor(mjd);
        
        // and the frational part
        Float f = mjd.Sub(G0);
        
        // Number of seconds since 0:00 of the day
        Float G1 = secondsPerDay.Mul(f);

        // Number of centuries from 12:00 January 1st, 2000 to as of 0:00 of today
        Float T1 = G0.Sub(j2000Mjd).Div(julianCenturyDays);

        // Number of centuries from 12:00 January 1st, 2000 to the given moment
        Float T = mjd.Sub(j2000Mjd).Div(julianCenturyDays);
       
        // The polynomial value is in seconds and may exceed a day; the modulo below brings it back
        // to 0..86400.
        Float gmst = gmstBaseConstant.Add(gmstRate1.Mul(T1)).Add(gmstRate2.Mul(G1)).Add(gmstCubicCoef.Sub(gmstQuadCoef.Mul(T)).Mul(T).Mul(T));
        
        // Seconds modulo one day, converted to radians
        return Float.PImul2.Div(secondsPerDay).Mul(modulo(gmst, secondsPerDay));
    }
    
    //Returns the float modulo
    private static Float modulo(Float i, Float mod) {
        // Frac of i / mod times mod gives the remainder, e.g. 90000 mod 86400 = 3600.
        return mod.Mul(Float.Frac(i.Div(mod)));
    }
}

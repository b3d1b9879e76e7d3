/*
 * Stand-in for the J2ME real-number class that the astronomy code uses (outside code that no
 * registry serves). Only the members the project calls; the value is kept in a double, which the
 * emulator's Java has.
 */
package BelviTec;

public class Float {
	public static final Float PI = new Float(Math.PI);
	public static final Float PImul2 = new Float(2 * Math.PI);

	private final double value;

	private Float(double value) {
		this.value = value;
	}

	public Float(long value) {
		this.value = value;
	}

	// mantissa times 10 to the exponent: new Float(515445L, -1L) is 51544.5
	public Float(long mantissa, long exponent) {
		this.value = mantissa * Math.pow(10, exponent);
	}

	public Float Add(Float x) { return new Float(value + x.value); }
	public Float Add(long x) { return new Float(value + x); }
	public Float Sub(Float x) { return new Float(value - x.value); }
	public Float Sub(long x) { return new Float(value - x); }
	public Float Mul(Float x) { return new Float(value * x.value); }
	public Float Mul(long x) { return new Float(value * x); }
	public Float Div(Float x) { return new Float(value / x.value); }
	public Float Div(long x) { return new Float(value / x); }
	public Float Neg() { return new Float(-value); }
	public boolean Less(Float x) { return value < x.value; }
	public boolean Less(long x) { return value < x; }
	public boolean Great(Float x) { return value > x.value; }

	// truncates toward zero
	public long toLong() { return (long) value; }

	// fractional part, 0 <= result < 1 also for negative values
	public static Float Frac(Float x) { return new Float(x.value - Math.floor(x.value)); }

	// integer part, toward zero
	public static Float Int(Float x) { return new Float((double) (long) x.value); }

	public static Float floor(Float x) { return new Float(Math.floor(x.value)); }
	public static Float abs(Float x) { return new Float(Math.abs(x.value)); }
	public static Float sqrt(Float x) { return new Float(Math.sqrt(x.value)); }
	public static Float sin(Float x) { return new Float(Math.sin(x.value)); }
	public static Float cos(Float x) { return new Float(Math.cos(x.value)); }
	public static Float asin(Float x) { return new Float(Math.asin(x.value)); }
	public static Float acos(Float x) { return new Float(Math.acos(x.value)); }
	public static Float atan2(Float y, Float x) { return new Float(Math.atan2(y.value, x.value)); }
	public static Float toRadians(Float x) { return new Float(Math.toRadians(x.value)); }
	public static Float toDegrees(Float x) { return new Float(Math.toDegrees(x.value)); }
}

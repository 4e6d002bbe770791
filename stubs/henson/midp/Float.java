/*
 * Stand-in for henson.midp.Float, the software float class of an outside MIDP library that no
 * package registry serves. It holds only the members this calculator calls and does the real
 * arithmetic with Java's double and java.lang.Math.
 */
package henson.midp;

public class Float
{
	public static final Float PI = new Float(Math.PI);

	private final double _value;

	public Float(long value)
	{
		_value = value;
	}

	private Float(double value)
	{
		_value = value;
	}

	public Float Add(Float value)
	{
		return new Float(_value + value._value);
	}

	public Float Sub(Float value)
	{
		return new Float(_value - value._value);
	}

	public Float Mul(Float value)
	{
		return new Float(_value * value._value);
	}

	public Float Div(Float value)
	{
		return new Float(_value / value._value);
	}

	public static Float sqrt(Float value)
	{
		return new Float(Math.sqrt(value._value));
	}

	public static Float pow(Float base, Float exponent)
	{
		return new Float(Math.pow(base._value, exponent._value));
	}

	public static Float sin(Float value)
	{
		return new Float(Math.sin(value._value));
	}

	public static Float cos(Float value)
	{
		return new Float(Math.cos(value._value));
	}

	public static Float floor(Float value)
	{
		return new Float(Math.floor(value._value));
	}

	/**
	 * Reads digits of the given radix with at most one point, such as "12", "1." or ".5".
	 * A text with no digit, or with any other character, gives NaN.
	 */
	public static Float parse(String s, int radix)
	{
		double value = 0;
		double scale = 1;
		boolean wasPoint = false;
		boolean wasDigit = false;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '.' && !wasPoint)
			{
				wasPoint = true;
				continue;
			}
			int digit = Character.digit(c, radix);
			if (digit < 0)
				return new Float(Double.NaN);
			wasDigit = true;
			value = value * radix + digit;
			if (wasPoint)
				scale *= radix;
		}
		return new Float(wasDigit ? value / scale : Double.NaN);
	}

	/**
	 * A whole number is written without a fraction, e.g. "14"; others as Java writes a double.
	 */
	public String toString()
	{
		if (_value == Math.floor(_value) && Math.abs(_value) < 1e15)
			return Long.toString((long)_value);
		return Double.toString(_value);
	}
}

/*
 * Zero-argument function named Pi that ignores its operands and returns the Float PI constant.
 */
package Sergi.Engine.Operation.BasicFunctions;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class PiFunction extends FixedArgumentsFunction
{
	public PiFunction()
	{
		super("Pi", 0);
	}

	public Object Calculate(Object[] operands)
	{
		return Float.PI;
	}
}

/*
 * Two-argument function that raises the first Float operand to the power of the second through
 * Float.pow; the parent checks the count.
 */
package Sergi.Engine.Operation.BasicFunctions;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class PowerFunction extends FixedArgumentsFunction
{
	public PowerFunction()
	{
		super("pow", 2);
	}

	public Object Calculate(Object[] operands)
	{
		return Float.pow((Float)operands[0], (Float)operands[1]);
	}
}

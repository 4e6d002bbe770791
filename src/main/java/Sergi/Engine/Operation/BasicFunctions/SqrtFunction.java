/*
 * One-argument function that returns the square root of its Float operand through Float.sqrt; the
 * parent checks the count.
 */
package Sergi.Engine.Operation.BasicFunctions;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class SqrtFunction extends FixedArgumentsFunction
{
	public SqrtFunction()
	{
		super("sqrt", 1);
	}

	public Object Calculate(Object[] operands)
	{
		return Float.sqrt((Float)operands[0]);
	}
}

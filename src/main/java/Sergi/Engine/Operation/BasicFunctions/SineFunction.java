/*
 * One-argument function that returns the sine of its Float operand through Float.sin; the parent
 * rejects any other operand count.
 */
package Sergi.Engine.Operation.BasicFunctions;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class SineFunction extends FixedArgumentsFunction
{
	public SineFunction()
	{
		super("sin", 1);
	}

	public Object Calculate(Object[] operands)
	{
		return Float.sin((Float)operands[0]);
	}
}

/*
 * One-argument function that squares its Float operand by multiplying it by itself, so 3 gives 9.
 */
package Sergi.Engine.Operation.BasicFunctions;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class SqrFunction extends FixedArgumentsFunction
{
	public SqrFunction()
	{
		super("sqr", 1);
	}

	public Object Calculate(Object[] operands)
	{
		Float arg = (Float)operands[0];
		return arg.Mul(arg);
	}
}

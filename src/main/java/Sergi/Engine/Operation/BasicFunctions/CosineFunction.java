/*
 * One-argument function that returns the cosine of its Float operand through Float.cos; the parent
 * rejects any other operand count.
 */
package Sergi.Engine.Operation.BasicFunctions;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class CosineFunction extends FixedArgumentsFunction
{
	public CosineFunction()
	{
		super("cos", 1);
	}

	public Object Calculate(Object[] operands)
	{
		return Float.cos((Float)operands[0]);
	}
}

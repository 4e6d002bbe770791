/*
 * One-argument function named Floor that rounds its Float operand down through Float.floor; the
 * parent checks the count.
 */
package Sergi.Engine.Operation.Integer;

import Sergi.Engine.Operation.FixedArgumentsFunction;
import henson.midp.Float;

public class FloorFunction extends FixedArgumentsFunction
{
	public FloorFunction()
	{
		super("Floor", 1);
	}

	public Object Calculate(Object[] operands)
	{
		return Float.floor((Float)operands[0]);
	}
}

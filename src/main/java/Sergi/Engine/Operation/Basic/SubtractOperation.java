/*
 * Subtracts Float operands, and is registered as both infix and prefix minus.
 */
package Sergi.Engine.Operation.Basic;

import Sergi.Engine.Operation.BaseOperation;
import henson.midp.Float;

public class SubtractOperation extends BaseOperation
{
	public SubtractOperation()
	{
		super("-", TYPE_INFIX | TYPE_PREFIX);
	}

	public Object Calculate(Object[] operands)
	{
		Float f1, f2;
		// With one operand it negates by computing zero minus it, so [5] gives 0 - 5.
		if(operands.length > 1)
		{
			f1 = (Float)operands[0];
			f2 = (Float)operands[1];
		}
		else
		{
			// prefix
			f1 = new Float(0L);
			f2 = (Float)operands[0];
		}

		return f1.Sub(f2);
	}
}

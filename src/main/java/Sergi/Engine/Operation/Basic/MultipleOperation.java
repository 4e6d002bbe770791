/*
 * Multiplies the two Float operands at indices 0 and 1 with the Float class's Mul and returns the
 * product.
 */
package Sergi.Engine.Operation.Basic;

import Sergi.Engine.Operation.BaseOperation;
import henson.midp.Float;

public class MultipleOperation extends BaseOperation
{
	public MultipleOperation()
	{
		super("*", TYPE_INFIX);
	}

	public Object Calculate(Object[] operands)
	{
		return ((Float)operands[0]).Mul((Float)operands[1]);
	}
}

/*
 * Divides the Float operand at index 0 by the one at index 1 using the Float class's Div.
 */
package Sergi.Engine.Operation.Basic;

import Sergi.Engine.Operation.BaseOperation;
import henson.midp.Float;

public class DivideOperation extends BaseOperation
{
	public DivideOperation()
	{
		super("/", TYPE_INFIX);
	}

	public Object Calculate(Object[] operands)
	{
		return ((Float)operands[0]).Div((Float)operands[1]);
	}
}

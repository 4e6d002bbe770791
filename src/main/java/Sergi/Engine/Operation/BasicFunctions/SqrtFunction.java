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
		Float arg = ((Float)operands[0]);
		// Expects exactly one Float operand.
		return Float.sqrt(arg);
	}
}

/*
 * Base for each operator or function token. It keeps its display text through the parent token, a
 * type flag and a priority. It checks operand counts before a subclass computes a result from an
 * Object array.
 */
package Sergi.Engine.Operation;

import Sergi.Engine.Tokening.StaticToken;

abstract public class BaseOperation extends StaticToken
{
	/**
	 * Type values are distinct bits, so a subclass can combine them, as subtraction does with
	 * infix and prefix.
	 */
	public static final int TYPE_INFIX = 1;
	public static final int TYPE_PREFIX = 2;
	public static final int TYPE_FUNCTION = 4;

	private int _priority;
	private int _operationType;

	public BaseOperation(String text, int operationType)
	{
		super(text);
		_operationType = operationType;
	}

	public int getOperationType()
	{
		return _operationType;
	}

	public int getPriority()
	{
		return _priority;
	}

	public void CheckOperands(Object[] operands) throws Exception
	{
		int operCount = operands.length;

		// The checks compare for equality, so a combined type such as 3 matches neither branch and
		// neither count check applies.
		if(_operationType == TYPE_INFIX && operCount != 2)
			throw new Exception("Infix operation must have 2 operands, provided: " + operCount);

		if(_operationType == TYPE_PREFIX && operCount != 1)
			throw new Exception("Infix operation must have 1 operand, provided: " + operCount);
	}

	abstract public Object Calculate(Object[] operands);

	public void SetPriority(int priority)
	{
		_priority = priority;
	}
}

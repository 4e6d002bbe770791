/*
 * Base for named functions with a fixed argument count. It replaces the operator check so that
 * exactly that many operands are accepted; for example, pow needs 2.
 */
package Sergi.Engine.Operation;

public abstract class FixedArgumentsFunction extends BaseOperation
{
	private int _narity;

	public FixedArgumentsFunction(
		String text,
		int narity
		)
	{
		super(text, TYPE_FUNCTION);

		_narity = narity;
	}

	public int getNarity()
	{
		return _narity;
	}

	public void CheckOperands(Object[] operands) throws Exception
	{
		if(operands.length != _narity)
			throw new Exception("Function " + _text + " must have " + _narity + " operands but provided " + operands.length);
	}
}

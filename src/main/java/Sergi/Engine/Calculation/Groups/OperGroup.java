/*
 * Holds a named category of operations in the order they were added. Operations are appended one
 * at a time and read back as a fresh array copy.
 */
package Sergi.Engine.Calculation.Groups;

import Sergi.Engine.Operation.BaseOperation;

import java.util.Vector;

public class OperGroup
{
	private String _categoryName;
	private Vector _operations;

	public OperGroup(
		String categoryName
		)
	{
		_categoryName = categoryName;
		_operations = new Vector();
	}

	public String getCategoryName()
	{
		return _categoryName;
	}

	public void AddOperation(BaseOperation operation)
	{
		_operations.addElement(operation);
	}

	/**
	 * Builds a new array on each call, so a caller can change the result without touching the
	 * group.
	 */
	public BaseOperation[] getOperations()
	{
		BaseOperation[] ops = new BaseOperation[_operations.size()];
		_operations.copyInto(ops);
		return ops;
	}
}

package Sergi.Engine.Calculation;

import Sergi.Engine.Operation.BaseOperation;
import Sergi.Engine.Tokening.IToken;
import Sergi.Engine.Tokening.StaticToken;
import Sergi.Engine.Tokening.TokenInfo;

import java.util.Vector;

/**
 * Mainest class - performs expression calculation
 * 
 */
public class Evaluator
{
	/**
	 * Constructor
	 */
	public Evaluator()
	{
		_parser = new Tokenizer();
	}
	
	/**
	 * Constricts Evaluator with external tokenizer. It can be used to change Tokenizer settings (add/remove/modify operations and values)
	 * @param tknzr external tokenizer
	 */
	public Evaluator(Tokenizer tknzr)
	{
		_parser = tknzr;
	}
	
	/**
	 * Returns attached tokenizer
	 * 
	 * @return Tokenizer instance
	 */
	public Tokenizer getTokenizer()
	{
		return _parser;
	}
	
	/**
	 * Set the expression to calculate
	 * @param expression
	 * @throws CalcException on wrong expression
	 */
	public void SetExpression(String expression) throws CalcException
	{
		_expression = expression;
		_parsedTokens = _parser.Parse(expression,false);
	}
	
	/**
	 * Calculates current expression (set by SetExpression)
	 * @return Calculation result
	 * @throws CalcException on invalid expression
	 */
	public Object Evaluate() throws CalcException
	{
		// Both ends of the token range are inclusive.
		return EvaluateExpression(0,_parsedTokens.length-1);
	}
	
	/**
	 * Calculates expression in range startIdx+endIdx of _parsedTokens array 
	 * @param startIdx Beginning of calculated expression area
	 * @param endIdx End of calculated expression area. The token at this index will also participate in calculation.
	 * @return Calculation result
	 * @throws CalcException on invalid expression
	 */
	private Object EvaluateExpression(int startIdx, int endIdx) throws CalcException
	{
		// An empty range, as in "()", is reported at the token just after it, here the ")"; an
		// empty expression has no such token and is reported at its end.
		if (startIdx > endIdx)
			throw new CalcException("Expression expected",_expression, startIdx < _parsedTokens.length ? _parsedTokens[startIdx].Position : _expression.length());
		
		if (startIdx == endIdx) // If expression consists of one token
		{
			// it must be constant
			Object val = _parsedTokens[startIdx].TokenObject;
			if (!_parser.IsValue(val))
				throw new CalcException("Constant expected",_expression, _parsedTokens[startIdx]);
			return val;
		}
	
		// Detect current expression
		if (IsInnerExpression(startIdx, endIdx)) 
			return EvaluateInternal(startIdx, endIdx);
		if (IsPrefixOperation(startIdx, endIdx)) 
			return EvaluatePrefix(startIdx, endIdx);
		if (IsFunction(startIdx, endIdx)) 
			return EvaluateFunction(startIdx, endIdx);
		return EvaluateInfix(startIdx, endIdx);
	}
	
	private Object EvaluateFunction(int startIdx, int endIdx) throws CalcException
	{
		// Find out what operation to execute
		BaseOperation operation = OperationOfType(_parsedTokens[startIdx].TokenObject,  BaseOperation.TYPE_FUNCTION);
		if (operation == null)
			throw new CalcException("Expected function name",_expression, _parsedTokens[startIdx]);
		
		// Find arguments to operation
		RaiseIfNotFound(_parsedTokens[startIdx+1].TokenObject, Tokenizer.TOKEN_LEFT_BRACKET, _parsedTokens[startIdx+1].Position);
		RaiseIfNotFound(_parsedTokens[endIdx].TokenObject, Tokenizer.TOKEN_RIGHT_BRACKET, _parsedTokens[endIdx].Position);
		
		Vector arguments = new Vector();
		// Only the tokens between the brackets are used. "f()" gives an empty range and so zero
		// arguments.
		AddArguments(arguments, startIdx+2, endIdx - 1);
		Object[] pArgs = new Object[arguments.size()];
		arguments.copyInto(pArgs);
		return EvaluateOperation(operation, pArgs, startIdx);
	}
	
	private void AddArguments(Vector arguments, int startIdx, int endIdx)  throws CalcException
	{
		if (startIdx > endIdx)
			return;
		
		// An argument's own first token is never taken as a separator, and bracketed groups,
		// including a function's argument list, are skipped so their commas stay inside them.
		for (int i=startIdx; i<=endIdx; i++)
		{
			if (_parsedTokens[i].TokenObject == Tokenizer.TOKEN_LEFT_BRACKET)
				i = FindMatchingBracket(i);
			else if (i > startIdx && _parsedTokens[i].TokenObject == Tokenizer.TOKEN_COMMA)
			{
				// This is first argument: calc it's value and register
				arguments.addElement(EvaluateExpression(startIdx, i - 1));
				// The remaining arguments are added after this one, keeping them in left-to-right
				// order.
				AddArguments(arguments, i+1, endIdx);
				return;
			}
		}
		// No more commas left - calc the last argument
		arguments.addElement(EvaluateExpression(startIdx, endIdx));
	}
	
	private Object EvaluateInfix(int startIdx, int endIdx) throws CalcException
	{
		// Find most right infix operation with least priority
		BaseOperation lastOperation = null;
		int operationPos = -1;
		// The last token is never a split point, because an infix operator needs a right operand.
		for (int i=startIdx; i < endIdx; i++)
		{
			if (_parsedTokens[i].TokenObject == Tokenizer.TOKEN_LEFT_BRACKET) // Skip brackets
			{
				// Jumps to the matching ")" so operators inside parentheses are ignored; the
				// loop's i++ then moves past it.
				i=FindMatchingBracket(i);
			}
			else
			{
				// Skip functions, because thay containinfix operations are not related to this expression
				BaseOperation func = OperationOfType(_parsedTokens[i].TokenObject, BaseOperation.TYPE_FUNCTION);
				if (func != null)
				{
					i = FindEndOfFunction(i); 
				}
				else
				{
					// An infix operation first in chain, or right after another one, is allowed only if it can also act as prefix one
					BaseOperation operation = OperationOfType(_parsedTokens[i].TokenObject, BaseOperation.TYPE_INFIX);
					// Such an operator that can also be prefix is not a split point, so "-2*3" and
					// "2*-3" split at "*".
					if ((i == startIdx || OperationOfType(_parsedTokens[i - 1].TokenObject, BaseOperation.TYPE_INFIX) != null) && operation != null)
					{
						if ((operation.getOperationType() & BaseOperation.TYPE_PREFIX) == 0) // if that is not a prefix operation
							throw new CalcException("Infix operation cannot be on begin of expresson",_expression, _parsedTokens[i]);
						operation = null;
					}
					if (operation != null) 
					{
						// The smallest priority value wins, and "<=" picks the rightmost among
						// equals. So equal operators group left to right: 8/4/2 splits at the
						// second "/", giving (8/4)/2 = 1.
						if (lastOperation == null || operation.getPriority() <= lastOperation.getPriority())
						{
							lastOperation = operation;
							operationPos = i;
						}
					}
				}
			}
		}//for i=startIdx; i < endIdx; i++
		if (lastOperation == null)
			throw new CalcException("Infix operation in expression not found",_expression, _parsedTokens[startIdx]);
		
		// Prepare arguments and execute infix operation
		return EvaluateOperation(lastOperation, new Object[] {EvaluateExpression(startIdx,  operationPos - 1),
			    					                         EvaluateExpression(operationPos + 1,  endIdx)}, operationPos);
	}
	
	private Object EvaluatePrefix(int startIdx, int endIdx) throws CalcException
	{
		BaseOperation operation = OperationOfType(_parsedTokens[startIdx].TokenObject,  BaseOperation.TYPE_PREFIX);
		if (operation == null)
			throw new CalcException("Prefix operation expected",_expression, _parsedTokens[startIdx]);
		// The prefix operator applies to the whole rest of the range.
		return EvaluateOperation(operation, new Object[] { EvaluateExpression(startIdx + 1, endIdx) }, startIdx);
	}
	
	private Object EvaluateInternal(int startIdx, int endIdx) throws CalcException
	{
		RaiseIfNotFound(_parsedTokens[startIdx].TokenObject, Tokenizer.TOKEN_LEFT_BRACKET, _parsedTokens[startIdx].Position);
		RaiseIfNotFound(_parsedTokens[endIdx].TokenObject, Tokenizer.TOKEN_RIGHT_BRACKET, _parsedTokens[endIdx].Position);
		return EvaluateExpression(startIdx + 1, endIdx - 1);
	}
	  
	/**
	 * Checks if fact equals to expected and throws exception otherwise
	 * @param fact Real value of a token
	 * @param expected Expected value
	 * @param position Position in expression reported on failure
	 * @throws CalcException if "fact" not equals "expected"
	 */
	private void RaiseIfNotFound(Object fact, IToken expected, int position) throws CalcException
	{
		// Tokens are compared by reference against the shared static token instances.
		if (fact != expected)
		{
			String tokenText = (expected instanceof StaticToken)? ((StaticToken)expected).getText() : expected.getClass().getName();
			throw new CalcException("Expected token " + tokenText, _expression, position);
		}
	}
	
	private Object EvaluateOperation(BaseOperation operation, Object[] arguments, int tokenIndex) throws CalcException
	{
		try
		{
			operation.CheckOperands(arguments);
			return operation.Calculate(arguments);
		}
		catch (Exception e)
		{
			// Any exception from checking or calculating, including runtime ones, is rewrapped and
			// located at the operator token.
			throw new CalcException("Failed evaluating operation "+operation.getText()+". Error " + e.getMessage(), _expression, _parsedTokens[tokenIndex]);
		}
	}
	
	private int FindMatchingBracket(int startIdx) throws CalcException
	{
		// Find corresponding closing backet for current opening bracket, need to skip compound operations
		// like "(1 + (2+3)) - 4"
		int bracketsCounter = 0;
		// The counter tracks nesting depth. For "(1+(2+3))-4" from index 0, the inner "(" raises
		// it to 1, the ")" at 7 lowers it to 0, and 8 is returned. The scan runs to the end of the
		// whole token list, not the current range.
		for (int i=startIdx+1; i < _parsedTokens.length; i++)
		{
			if (_parsedTokens[i].TokenObject == Tokenizer.TOKEN_LEFT_BRACKET) // meeting embedded bracket increase counter
				  bracketsCounter++;
			if (_parsedTokens[i].TokenObject == Tokenizer.TOKEN_RIGHT_BRACKET)// non-matching closed bracket decreases counter
			{
				if (bracketsCounter == 0)
					return i;
				bracketsCounter--;
			}
		}
		throw new CalcException("Closing backet not found",_expression, _parsedTokens[startIdx]);
	}
	private int FindEndOfFunction(int startIdx) throws CalcException
	{
		// Find 1) Opening bracket. That must be.
		RaiseIfNotFound(_parsedTokens[startIdx+1].TokenObject, Tokenizer.TOKEN_LEFT_BRACKET, _parsedTokens[startIdx+1].Position);
		// 2) Closing bracket
		return FindMatchingBracket(startIdx+1);
	}
	
	
	/**
	 * Helper function. Returns the token object as operation if it is an operation and
	 * its operation type and operationType have at lest one matching flag
	 * @param obj Token object to be checked for type identity
	 * @param operationType flags to test token for
	 * @return BaseOperation if type matched or null otherwise
	 */
	private BaseOperation OperationOfType(Object obj, int operationType)
	{
		// Operation types are bit flags (BaseOperation.TYPE_INFIX, TYPE_PREFIX, TYPE_FUNCTION).
		if (!(obj instanceof BaseOperation))
			return null;
		BaseOperation oper = (BaseOperation)obj;
		if ((oper.getOperationType() & operationType) != 0)
			return oper;
		return null;
	}
	
	private boolean IsFunction(int startIndex, int endIndex)  throws CalcException
	{
		// Find out what operation to execute
		BaseOperation func = OperationOfType(_parsedTokens[startIndex].TokenObject,  BaseOperation.TYPE_FUNCTION);
		// A function name that ends the range has no argument list, so it is no call
		if (func == null || startIndex == endIndex)
			return false;
		
		// Find arguments to operation
		RaiseIfNotFound(_parsedTokens[startIndex+1].TokenObject, Tokenizer.TOKEN_LEFT_BRACKET, _parsedTokens[startIndex+1].Position);
		
		// If matching bracket is closer then endIndex, then it is not that thing
		if (endIndex != FindMatchingBracket(startIndex+1))
			return false;
		
		return true;
	}
	
	private boolean IsPrefixOperation(int startIdx, int endIdx) throws CalcException
	{
		// Prefix operation - first token is prefix operation and second -expression operand to process
		BaseOperation operation = OperationOfType(_parsedTokens[startIdx].TokenObject,  BaseOperation.TYPE_PREFIX);
		// This is prefix only when the operand is a single value, a bracketed group, or a function
		// call that covers the rest of the range.
		if (operation != null
			&& (
				// Prefix operation argument operand is constant value
				(_parser.IsValue(_parsedTokens[startIdx + 1].TokenObject)
						&& startIdx + 1 == endIdx)
				||	// Prefix operation argument operand is expression in parenthesis
					(_parsedTokens[startIdx + 1].TokenObject == Tokenizer.TOKEN_LEFT_BRACKET
							&& FindMatchingBracket(startIdx + 1) == endIdx)
				||	// Prefix operation argument operand is some function
					(IsFunction(startIdx + 1, endIdx))
				)
			)
						return true;
		return false;
	}
	
	private boolean IsInnerExpression(int startIdx, int endIdx) throws CalcException
	{
		// Expression is embedded into parenthesis ...
		if (_parsedTokens[startIdx].TokenObject == Tokenizer.TOKEN_LEFT_BRACKET
				&& FindMatchingBracket(startIdx) == endIdx)
			return true;
		return false;
	}
	
	/**
	 * Expression that is engaged in calculation process (set by SetExpression)
	 */
	private String _expression = null;
	
	/**
	 * Tokenized representation of current expression in format of TokenInfo structure
	 */
	private TokenInfo[] _parsedTokens = null;
	
	/**
	 * Tokenizer instance used for parsing expressions
	 */
	private Tokenizer _parser;
	
}

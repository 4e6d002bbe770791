package Sergi.Engine.Calculation;

import Sergi.Engine.Tokening.TokenInfo;

/**
 * Calculation exception class. Throws during calculation process if something is wrong
 */
public class CalcException  extends Exception 
{
	/**
	 * Constructor
	 * @param errorText Description of error
	 * @param expression Expression that caused error
	 * @param position The position in expression where error detected
	 */
	public CalcException(String errorText, String expression, int position)
	{
		super(errorText);
		_expression = expression;
		_position = position;
	}
	
	/**
	 * Constructor
	 * @param errorText Description of error
	 * @param expression Expression that caused error
	 * @param errorToken The token where error detected
	 */
	public CalcException(String errorText, String expression, TokenInfo errorToken)
	{
		super(errorText);
		_expression = expression;
		// The error is located at the first character of the token.
		_position = errorToken.Position;
	}
	
	/**
	 * Returns detailed description of exception (same as getDescriptiveText())
	 */
	public String toString()
	{
		return getDescriptiveText();
	}
	
	/**
	 * Returns expression with error description, marked in it
	 * @return String container of detailed description
	 */
	public String getDescriptiveText()
	{
		// The marker goes just before the character at _position, so "1+x" at position 2 reads
		// "1+<Problem-->x".
		return getMessage()+"\nExpression: "+InsertString(_expression,"<Problem-->",_position);
	}
	
	/**
	 * Helper inline function to insert substring in string
	 * @param sourceString Source expression
	 * @param insertedString String to insert
	 * @param insertPosition Position of insertion
	 * @return resulted string
	 */
	private String InsertString(String sourceString, String insertedString, int insertPosition)
	{
		// insertPosition must lie between 0 and the string length, or substring throws.
		return sourceString.substring(0,insertPosition)+ insertedString + sourceString.substring(insertPosition);
	}
	
	/**
	 * Expression that caused exception
	 */
	private String _expression;
	
	/**
	 * Position in expression where error detected. The position of particular token is measured by position of it first char
	 */
	private int _position;
}

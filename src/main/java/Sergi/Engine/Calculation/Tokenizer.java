package Sergi.Engine.Calculation;

import Sergi.Engine.Calculation.Groups.OperGroup;
import Sergi.Engine.Operation.BaseOperation;
import Sergi.Engine.Operation.Basic.AddOperaton;
import Sergi.Engine.Operation.Basic.DivideOperation;
import Sergi.Engine.Operation.Basic.MultipleOperation;
import Sergi.Engine.Operation.Basic.SubtractOperation;
import Sergi.Engine.Operation.BasicFunctions.CosineFunction;
import Sergi.Engine.Operation.BasicFunctions.PiFunction;
import Sergi.Engine.Operation.BasicFunctions.PowerFunction;
import Sergi.Engine.Operation.BasicFunctions.SineFunction;
import Sergi.Engine.Operation.BasicFunctions.SqrFunction;
import Sergi.Engine.Operation.BasicFunctions.SqrtFunction;
import Sergi.Engine.Operation.Integer.FloorFunction;
import Sergi.Engine.Tokening.IToken;
import Sergi.Engine.Tokening.StaticToken;
import Sergi.Engine.Tokening.TokenInfo;
import Sergi.Engine.Tokening.WhitespaceToken;
import Sergi.Engine.Values.FloatValueDefinition;

import java.util.Vector;

/**
 * Tokenizer class - features expressions tokenisation
 * Holds list of registered operations (set in constructor) and attaches them to Tokenizer instance
 *
 */
public class Tokenizer
{
	/**
	 * Constructor - automatically prepares tokenizer for working with default set of operations and value types
	 *
	 */
	public Tokenizer()
	{
		_tokens = new Vector();
		// DetectToken returns the first match, so this order decides ties. Whitespace and
		// punctuation are tried first, then operations, then value definitions.
		_tokens.addElement(WhitespaceToken.Value); // Whitespace token
		_tokens.addElement(TOKEN_LEFT_BRACKET);
		_tokens.addElement(TOKEN_RIGHT_BRACKET);
		_tokens.addElement(TOKEN_COMMA);
		
		// Operations must be registered before value definitions so they win when both match the
		// same text.
		RegisterOperations();
		RegisterValueDefinitions();
	}
	
	// Special tokens
	public static final StaticToken TOKEN_LEFT_BRACKET = new StaticToken("(");
	public static final StaticToken TOKEN_RIGHT_BRACKET = new StaticToken(")");
	public static final StaticToken TOKEN_COMMA = new StaticToken(",");
	
	/**
	 * Parses expression. Throws CalcException on failure.
	 * tokens [in] expression being parsed
	 * return Array of token info objects on succesfull tokening
	 * throws CalcException on incorrect token match
	 */
	public TokenInfo[] Parse(String expression, boolean includeWhitespaces) throws CalcException
	{
		Vector tokens = new Vector();
		String curSymbol = "";
		TokenInfo lastToken = null;
		for (int i=0; i<expression.length();i++)
		{
			// Detect tokens for (current substring + symbol currently processed)
			char ch = expression.charAt(i); 
			// The token grows one character at a time while some token still matches, and its
			// position is where curSymbol began. For "12+3", "12" matches but "12+" does not, so
			// "12" is emitted.
			TokenInfo ts = DetectToken(curSymbol + ch, i-curSymbol.length());
			if (ts == null) // No token detected
			{
				// We failed to detect token with this symbol. So previous symbol was end of token
				if(curSymbol == "" || ! lastToken.Finalized) // However we have no any token to return ...
					throw new CalcException("Unrecognized token \""+ curSymbol+ch+"\"",expression, i ); // This token is definately not recognized.
				// Return previously parsed token.
				if (includeWhitespaces ||
					lastToken.TokenObject != WhitespaceToken.Value)
				{
					tokens.addElement(lastToken);
				}
				curSymbol = "";
				// The character that broke the match starts the next token.
				i--; // Next iteration will start with this symbol again.
			}
			else
			{
				// Detected some token - save it
				lastToken = ts;
				curSymbol += ch;
			}
		}
		// The token still being built when the input ends must be finished, as in the loop, and
		// is added through the same whitespace filter as the others.
		if (curSymbol != "" && !lastToken.Finalized)
			throw new CalcException("Unrecognized token \""+ curSymbol+"\"",expression, expression.length());
		if (curSymbol != "" && (includeWhitespaces || lastToken.TokenObject != WhitespaceToken.Value))
			tokens.addElement(lastToken);
		
		TokenInfo[] res = new TokenInfo[tokens.size()];
		tokens.copyInto(res);
		return res;
	}
	
	/**
	 * Check if tokenObject is value as opposed to operation
	 * @param object Token parsed by Parse function
	 * @return true if "object" is "value" and false otherwise
	 *
	 */
	public boolean IsValue(Object object)
	{
		// Anything that is not an operation or punctuation counts as a value.
		return !(object instanceof BaseOperation) && 
		       object != TOKEN_COMMA && 
		       object != TOKEN_LEFT_BRACKET && 
		       object != TOKEN_RIGHT_BRACKET;
	}
	
	/**
	 * Register all standard operations
	 *
	 */
	private void RegisterOperations()
	{
		// Basic arifmetics
		RegisterOperation(new AddOperaton(), "Basic");
		RegisterOperation(new SubtractOperation(), "Basic");
		RegisterOperation(new MultipleOperation(), "Basic");
		RegisterOperation(new DivideOperation(), "Basic");
		
		// Math: Basic functions
		RegisterOperation(new SqrFunction(), "BasicFunc");
		RegisterOperation(new SqrtFunction(), "BasicFunc");
		RegisterOperation(new PowerFunction(), "BasicFunc");
		
		// Math: trigonometric functions
		RegisterOperation(new SineFunction(), "TrigoFunc");
		RegisterOperation(new CosineFunction(), "TrigoFunc");
		RegisterOperation(new PiFunction(), "TrigoFunc");
				
		// Math: integer functions
		RegisterOperation(new FloorFunction(), "Integer");
	}
	
	/**
	 * Register all standard value definitons
	 *
	 */
	private void RegisterValueDefinitions()
	{
		RegisterValueDefinition(new FloatValueDefinition());
	}
	
	/**
	 * Register operation to parser
	 * @param operation
	 * @param categoryName Name of the category the operation belongs to
	 */
	private void RegisterOperation(BaseOperation operation, String categoryName)
	{
		// Define operation priority
		operation.SetPriority(_operationsCount);
		_operationsCount++;
		
		// Categories keep the order in which their names first appear, and a repeated name reuses
		// its group.
		OperGroup group = FindGroup(categoryName);
		if (group == null)
		{
			group = new OperGroup(categoryName);
			_categories.addElement(group);
		}
		group.AddOperation(operation);
		
		// Register as common token
		_tokens.addElement(operation);
	}
	
	/**
	 * Register value definition to parser
	 * @param value Value definition token
	 */
	private void RegisterValueDefinition(IToken value)
	{
		_tokens.addElement(value);
	}
	
	/**
	 * Detect token according to registered token definiotions
	 * @param expression Text to detect token in
	 * @param tokenPosition Position of the text in the expression
	 * @return TokenInfo of the first matching token or null if none matched
	 * 
	 */
	public TokenInfo DetectToken(String expression, int tokenPosition)
	{
		for (int i=0; i< _tokens.size(); i++)
		{
			TokenInfo res = ((IToken)_tokens.elementAt(i)).Detect(expression, tokenPosition);
			if (res != null)
				return res;
		}
		return null;
	}
	
	private OperGroup FindGroup(String categoryName)
	{
		for (int i=0; i< _categories.size(); i++)
		{
			OperGroup cur = (OperGroup)_categories.elementAt(i);
			// Category names must match exactly, including case.
			if (categoryName.compareTo(cur.getCategoryName()) == 0)
				return cur;
		}
		return null;
	}
	
	public BaseOperation[] getOperationsByCategoryName(String categoryName) throws Exception
	{
		OperGroup group = FindGroup(categoryName);
		if (group == null)
			throw new Exception("Category with name "+categoryName+" not found");
		return group.getOperations();
	}
	
	public OperGroup[] getCategories()
	{
		OperGroup[] categories = new OperGroup[_categories.size()];
		_categories.copyInto(categories);
		return categories;
	}
	
	
	/**
	 * List of all registered tokens: static words and dynamic token sets
	 */
	private Vector _tokens;
	
	/**
	 * Internal id of last registered operation for ordering them in operation list
	 */
	private int _operationsCount = 0;
	

	private Vector _categories = new Vector();
}

/*
 * Tests the expression engine through an Evaluator and its Tokenizer: a result is read with
 * toString, and a failure is read as a CalcException. The shared evaluator is reused by calling
 * SetExpression and then Evaluate each time. The tests pin operator grouping, the minus prefix,
 * function operand counts and the error text, which is the message followed by "\nExpression: "
 * and the expression with "<Problem-->" put where the fault is.
 */
package Sergi.Engine.Calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import Sergi.Engine.Operation.BaseOperation;
import org.junit.Test;

public class EvaluatorTest
{
	private final Evaluator _evaluator = new Evaluator();

	@Test
	public void EngineServesAsLibrary() throws Exception
	{
		Tokenizer tokenizer = new Tokenizer();
		Evaluator evaluator = new Evaluator(tokenizer);
		evaluator.SetExpression("2*(3+4)");
		assertEquals("14", evaluator.Evaluate().toString());

		// With true the two spaces come back as tokens too, 5 in all; with false only 1, + and 2
		// remain.
		assertEquals(5, tokenizer.Parse("1 + 2", true).length);
		assertEquals(3, tokenizer.Parse("1 + 2", false).length);

		BaseOperation[] trigo = tokenizer.getOperationsByCategoryName("TrigoFunc");
		// The TrigoFunc category holds sin, cos and Pi in that order.
		assertEquals("sin cos Pi", trigo[0].getText() + " " + trigo[1].getText() + " " + trigo[2].getText());
		try
		{
			tokenizer.getOperationsByCategoryName("Nope");
			fail("unknown category accepted");
		}
		catch (Exception e)
		{
			assertEquals("Category with name Nope not found", e.getMessage());
		}
	}

	@Test
	public void OperatorsGroupByPriorityThenLeftToRight() throws Exception
	{
		// Grouping from the left gives (8/4)/2 = 1; from the right it would give 8/(4/2) = 4.
		assertEquals("1", Evaluate("8/4/2"));
		assertEquals("3", Evaluate("10-4-3"));
		// Equal priority runs left to right: (5-3)+1 = 3, not 5-(3+1) = 1.
		assertEquals("3", Evaluate("5-3+1"));
		assertEquals("10", Evaluate("2*3+4"));
		assertEquals("2", Evaluate("(1+(2+3))-4"));
	}

	@Test
	public void MinusActsAsPrefix() throws Exception
	{
		assertEquals("-5", Evaluate("-5"));
		assertEquals("-6", Evaluate("-2*3"));
		assertEquals("-9", Evaluate("-sqr(3)"));
		assertEquals("-6", Evaluate("2*-3"));
		// A leading minus before Pi is rejected, and the whole expression is marked from its
		// start.
		assertError("-Pi", "Infix operation in expression not found", "<Problem-->-Pi");
		assertError("+2", "Infix operation cannot be on begin of expresson", "<Problem-->+2");
	}

	@Test
	public void FunctionsTakeTheirOperandCount() throws Exception
	{
		assertEquals("8", Evaluate("pow(1+1, 3)"));
		assertEquals("4", Evaluate("Floor(Pi()+1)"));
		assertEquals("64", Evaluate("pow(pow(2,3),2)"));
		assertError("1+pow(2)", "Failed evaluating operation pow. Error Function pow must have 2 operands but provided 1",
			"1+<Problem-->pow(2)");
	}

	@Test
	public void ErrorsAreMarkedWhereTheFaultIs()
	{
		assertError("2+x", "Unrecognized token \"x\"", "2+<Problem-->x");
		// For a token that is not recognized, this test puts the mark after "co", while the "2+x"
		// case puts it before "x".
		assertError("2+co", "Unrecognized token \"co\"", "2+co<Problem-->");
		assertError("2*()", "Expression expected", "2*(<Problem-->)");
		assertError("(1+2", "Closing backet not found", "<Problem-->(1+2");
	}

	@Test
	public void TrailingWhitespaceIsDropped() throws Exception
	{
		assertEquals("5", Evaluate("2 + 3 "));
		assertEquals(3, new Tokenizer().Parse("2+3\t", false).length);
	}

	@Test
	public void EmptyExpressionIsReportedAtItsEnd()
	{
		assertError("", "Expression expected", "<Problem-->");
		// For blank input the mark goes after the spaces.
		assertError("  ", "Expression expected", "  <Problem-->");
	}

	private String Evaluate(String expression) throws CalcException
	{
		_evaluator.SetExpression(expression);
		return _evaluator.Evaluate().toString();
	}

	private void assertError(String expression, String message, String marked)
	{
		// fail throws AssertionError, not CalcException, so an expression that wrongly succeeds
		// escapes this catch and fails the test.
		try
		{
			fail(expression + " gave " + Evaluate(expression));
		}
		catch (CalcException e)
		{
			assertEquals(message + "\nExpression: " + marked, e.toString());
		}
	}
}

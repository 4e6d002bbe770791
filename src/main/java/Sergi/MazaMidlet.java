package Sergi;

import Sergi.Engine.Calculation.Groups.OperGroup;
import Sergi.Engine.Calculation.Tokenizer;
import Sergi.Engine.Operation.BaseOperation;
import Sergi.Engine.Operation.FixedArgumentsFunction;
import Sergi.UI.Categories;
import Sergi.UI.ExpressionEditor;
import Sergi.UI.OperationList;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The main midlet of the application. Handles main program workflow
 */
public class MazaMidlet extends MIDlet
{
	/**
	 * Default constructor
	 */
	public MazaMidlet()
	{
		// The platform creates this MIDlet, so getInstance() returns null until that constructor
		// has run.
		_instance = this;
	}
	
	/**
	 * Returns singleton instance of MazaMidlet for global use
	 * @return MazaMidlet instance
	 */
	
	public static MazaMidlet getInstance()
	{
		return _instance;
	}
	
	/**
	 * Switches to expression edit UI
	 */
	public void EditExpression()
	{
		// The editor is created once and reused, so the typed expression survives trips through
		// the category and operation lists.
		if (_expressionEditor == null)
			_expressionEditor = new ExpressionEditor();
		Display.getDisplay(this).setCurrent(_expressionEditor);
	}
	
	/**
	 * Switches to operationCategories choosing UI
	 * @param tknzr The tokenizer with which operations will be used in application
	 */
	public void ChooseCategory(Tokenizer tknzr)
	{		
		Display.getDisplay(this).setCurrent(new Categories(tknzr));
	}
	
	/**
	 * Switches to operation choosing user interface for concrete category
	 * @param operGroup The category to choose operation from
	 */
	public void ShowOperationList(OperGroup operGroup)
	{
		Display.getDisplay(this).setCurrent(new OperationList(operGroup));
	}
	
	/**
	 * Inserts operation into expression text in expressionEdit
	 * @param operation The operation selected by user
	 */
	public void InsertOperation(BaseOperation operation)
	{		
		String s = operation.getText();
		// A fixed arity of 3 inserts "name(,,)", with narity-1 commas between the brackets.
		if (operation.getOperationType() == BaseOperation.TYPE_FUNCTION)
		{
			s+= "(";
			if (operation instanceof FixedArgumentsFunction)
			{
				// Insert placeholders for every argument 
				int narity = ((FixedArgumentsFunction)operation).getNarity();
				for (int i=0;i<narity-1;i++)
					s+= ",";
			}
			s+= ")";
		}
		// This relies on _expressionEditor existing; it is created by EditExpression(), which
		// startApp() calls first.
		_expressionEditor.insert(s, _expressionEditor.getCaretPosition());
		EditExpression();
	}
	
	public void Quit()
	{
		try
		{
			destroyApp(true);
		}
		catch (MIDletStateChangeException e)
		{
			e.printStackTrace();
		}
		// The platform is told the MIDlet is destroyed even if destroyApp() throws.
		notifyDestroyed();
	}
	
	/**
	 * MIDlet workflow methods implementation
	 */
	protected void startApp() throws MIDletStateChangeException
	{
		EditExpression();
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException
	{
	}
	
	/**
	 * instance variable
	 */
	private static MazaMidlet _instance = null;
	
	/**
	 * Object - expression editor
	 */
	private ExpressionEditor _expressionEditor = null;
}

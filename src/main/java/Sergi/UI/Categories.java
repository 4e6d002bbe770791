/*
 * List screen that offers the tokenizer's operation categories. Selecting one opens that group's
 * operations through the midlet singleton, and Back returns to the expression editor.
 */
package Sergi.UI;

import Sergi.Engine.Calculation.Groups.OperGroup;
import Sergi.Engine.Calculation.Tokenizer;
import Sergi.MazaMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class Categories extends List implements CommandListener
{
	private Tokenizer _tokenizer;
	private OperGroup[] _groups;

	public Categories(
		Tokenizer tokenizer
		)
	{
		super("Insert", IMPLICIT);
		// Rows are appended in the array's order, so the selected index maps straight back into
		// _groups.
		_groups = tokenizer.getCategories();
		_tokenizer = tokenizer;

		for(int i = 0; i < _groups.length; i++)
		{
			append(_groups[i].getCategoryName(), null);
		}

		addCommand(COMMAND_BACK);
		addCommand(COMMAND_SELECT);
		setCommandListener(this);
	}


	public void commandAction(
		Command cmd,
		Displayable displayable
		)
	{
		// Commands are compared by identity with the shared static instances below.
		if(cmd == COMMAND_SELECT)
		{
			MazaMidlet.getInstance().ShowOperationList(_groups[getSelectedIndex()]);
		}

		if(cmd == COMMAND_BACK)
		{
			MazaMidlet.getInstance().EditExpression();
		}
	}

	/**
	 * OperationList adds these same instances and compares against them, so they must stay single
	 * shared objects.
	 */
	public static final Command COMMAND_SELECT = new Command("Select", Command.ITEM, 0);
	public static final Command COMMAND_BACK = new Command("Back", Command.BACK, 0);
}

/*
 * List screen showing the text of each operation in one category. Select hands the chosen
 * operation to the midlet for insertion, and Back returns to the expression editor.
 */
package Sergi.UI;

import Sergi.Engine.Calculation.Groups.OperGroup;
import Sergi.Engine.Operation.BaseOperation;
import Sergi.MazaMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class OperationList extends List implements CommandListener
{
	private BaseOperation[] _operations;

	public OperationList(
		OperGroup operGroup
		)
	{
		super("Insert", IMPLICIT);

		// The group returns a copy, so row indices keep matching selection indices for the life of
		// the list.
		_operations = operGroup.getOperations();

		for(int i = 0; i < _operations.length; i++)
		{
			append(_operations[i].getText(), null);
		}

		addCommand(Categories.COMMAND_BACK);
		addCommand(Categories.COMMAND_SELECT);
		setCommandListener(this);
	}


	public void commandAction(
		Command cmd,
		Displayable displayable
		)
	{
		// These are the shared Categories command instances added above, so the identity
		// comparison matches them.
		if(cmd == Categories.COMMAND_SELECT)
		{
			MazaMidlet.getInstance().InsertOperation(_operations[getSelectedIndex()]);
		}

		if(cmd == Categories.COMMAND_BACK)
		{
			MazaMidlet.getInstance().EditExpression();
		}
	}
}

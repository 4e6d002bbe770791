/*
 * Main text entry screen for an expression of up to 512 characters. Its commands evaluate the text
 * with an evaluator the screen owns, or open the insert category list with that evaluator's
 * tokenizer. Others show an about alert or quit through the midlet singleton. Results and
 * calculation errors both appear as alerts that stay until the user dismisses them.
 */
package Sergi.UI;

import Sergi.Engine.Calculation.CalcException;
import Sergi.Engine.Calculation.Evaluator;
import Sergi.MazaMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class ExpressionEditor extends TextBox implements CommandListener
{
    public ExpressionEditor()
    {
        super("Edit expression", "", 512, TextField.ANY);

        addCommand(COMMAND_EVALUATE);
        addCommand(COMMAND_INSERT);
        addCommand(COMMAND_EXIT);
        addCommand(COMMAND_ABOUT);

        setCommandListener(this);

        // One evaluator lasts as long as the editor, so the tokenizer handed to the insert screens
        // is the same one used for evaluation.
        _evaluator = new Evaluator();
    }


    public void commandAction(Command command, Displayable displayable)
    {
        // Commands are matched by identity with the instance fields below, each created once per
        // editor.
        if (command == COMMAND_EVALUATE)
        {
            EvaluateExpression(getString());
        }

        if(command == COMMAND_INSERT)
        {
            MazaMidlet.getInstance().ChooseCategory(_evaluator.getTokenizer());
        }

        if(command == COMMAND_ABOUT)
        {
            ShowAbout();
        }

        if(command == COMMAND_EXIT)
        {
            MazaMidlet.getInstance().Quit();
        }
    }

    private void ShowAbout()
    {
        Alert about = new Alert("About", "Author Jon Doe, http://calc.example", null, AlertType.INFO);
        about.setTimeout(Alert.FOREVER);
        Display.getDisplay(MazaMidlet.getInstance()).setCurrent(about);
    }

    private void EvaluateExpression(String expression)
    {
        String result;
        try
        {
            // The expression is set before Evaluate is called. A CalcException from either call
            // becomes an error alert showing the exception text.
            _evaluator.SetExpression(expression);
            result = _evaluator.Evaluate().toString();
        }
        catch (CalcException e)
        {
            Alert errorAlert = new Alert("Error", e.toString(), null, AlertType.ERROR);
            errorAlert.setTimeout(Alert.FOREVER);
            Display.getDisplay(MazaMidlet.getInstance()).setCurrent(errorAlert);
            // Returning here keeps the result alert from replacing the error alert.
            return;
        }

        Alert showResult = new Alert("Result", result, null, AlertType.INFO);
        showResult.setTimeout(Alert.FOREVER);

        Display.getDisplay(MazaMidlet.getInstance()).setCurrent(showResult);
    }

    /**
     * The last constructor argument is the MIDP priority; lower values rank higher when the device
     * orders its menu, so About (0) ranks above Ok (10).
     */
    private Command COMMAND_EXIT = new Command("Exit", Command.EXIT, 3);
    private Command COMMAND_EVALUATE = new Command("Ok", Command.OK, 10);
    private Command COMMAND_INSERT = new Command("Insert", Command.SCREEN, 2);
    private Command COMMAND_ABOUT = new Command("About", Command.SCREEN, 0);

    private Evaluator _evaluator;
}

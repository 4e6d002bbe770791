/*
 * Runs the MIDlet in MicroEmulator's headless host and checks each screen the user meets: the
 * editor, the result and error alerts, the two-step Insert lists and the About alert. The static
 * fields are set once in StartMidlet and shared by every test. NAME_ASCENDING ordering makes the
 * j1 to j7 tests run in number order, so each test starts on the editor that the one before it
 * left current. Run is the single path for user actions: it waits for a screen, fires the command
 * with the given label and returns whatever screen comes next.
 */
package Sergi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet once in MicroEmulator's headless host and drives its screens with the
 * commands they carry, as the soft keys do. Exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MazaMidletTest
{
	private static MazaMidlet _midlet;
	private static Display _display;
	private static TextBox _editor;

	@BeforeClass
	public static void StartMidlet() throws Exception
	{
		// The host builds AWT parts, and this property lets it run with no screen attached.
		System.setProperty("java.awt.headless", "true");
		// Loading the MIDlet through the system class loader makes the getInstance call below
		// reach the same class that the host started.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Sergi.MazaMidlet"});
		_midlet = MazaMidlet.getInstance();
		_display = Display.getDisplay(_midlet);
		// Waits up to 100 × 50 ms, that is 5 s, for the MIDlet to show its first screen.
		for (int i = 0; i < 100 && _display.getCurrent() == null; i++)
			Thread.sleep(50);
		// This cast expects the first screen to be the editor TextBox, which later tests drive
		// through this field.
		_editor = (TextBox)_display.getCurrent();
	}

	@Test
	public void j1_StartOpensEditorWithItsCommands()
	{
		assertEquals("Edit expression", _editor.getTitle());
		assertEquals("About Insert Exit Ok", Labels());
	}

	@Test
	public void j2_OkShowsTheResult() throws Exception
	{
		// Each pair is an input and the text the alert must show; a whole-number result such as
		// 1.5*4 shows as "6".
		String[][] cases = {
			{"2+3*4", "14"}, {"-(1+2)*sqr(3)", "-27"}, {"pow(2, 10)", "1024"},
			{"sin(Pi()/2)+cos(0)", "2"}, {"sqrt(16)+Floor(2.7)", "6"}, {"1.5*4", "6"}};
		for (int i = 0; i < cases.length; i++)
		{
			Alert alert = Evaluate(cases[i][0]);
			assertEquals("Result", alert.getTitle());
			assertEquals(cases[i][0], cases[i][1], alert.getString());
		}
	}

	@Test
	public void j3_BadExpressionShowsMarkedError() throws Exception
	{
		Alert alert = Evaluate("2+x");
		assertEquals("Error", alert.getTitle());
		assertEquals("Unrecognized token \"x\"\nExpression: 2+<Problem-->x", alert.getString());
		// Here pow is at the start, so the mark lands at position 0.
		assertTrue(Evaluate("pow(2)").getString().endsWith("Expression: <Problem-->pow(2)"));
	}

	@Test
	public void j4_InsertPutsOperationAtCaret() throws Exception
	{
		_editor.setString("1+");
		List categories = (List)Run(_editor, "Insert");
		assertEquals("Basic BasicFunc TrigoFunc Integer", Items(categories));
		// Index 1 is BasicFunc, so its list offers sqr, sqrt and pow, and index 2 then picks pow.
		categories.setSelectedIndex(1, true);
		List operations = (List)Run(categories, "Select");
		assertEquals("sqr sqrt pow", Items(operations));
		operations.setSelectedIndex(2, true);
		assertSame(_editor, Run(operations, "Select"));
		// The pow template is inserted after the existing "1+".
		assertEquals("1+pow(,)", _editor.getString());

		_editor.setString("");
		categories = (List)Run(_editor, "Insert");
		// Index 2 is TrigoFunc, whose third entry, Pi, goes in as "Pi()".
		categories.setSelectedIndex(2, true);
		operations = (List)Run(categories, "Select");
		operations.setSelectedIndex(2, true);
		Run(operations, "Select");
		assertEquals("Pi()", _editor.getString());
	}

	@Test
	public void j5_BackReturnsToEditorWithItsText() throws Exception
	{
		_editor.setString("7*");
		Displayable categories = Run(_editor, "Insert");
		assertSame(_editor, Run(categories, "Back"));
		// Select is fired on the category list with no explicit choice, so the operations screen
		// opens for its default selection.
		Displayable operations = Run(Run(_editor, "Insert"), "Select");
		assertSame(_editor, Run(operations, "Back"));
		assertEquals("7*", _editor.getString());
	}

	@Test
	public void j6_AboutShowsAuthor() throws Exception
	{
		Alert about = (Alert)Run(_editor, "About");
		assertEquals("About", about.getTitle());
		assertTrue(about.getString().startsWith("Author"));
		assertSame(_editor, Run(about, "OK"));
	}

	@Test
	public void j7_ExitEndsTheMidlet() throws Exception
	{
		// Exit runs last; afterwards the host context reports itself as the launcher, meaning the
		// MIDlet is no longer running.
		Run(_editor, "Exit");
		assertTrue(MIDletBridge.getMIDletContext().isLauncher());
	}

	private static Alert Evaluate(String expression) throws Exception
	{
		_editor.setString(expression);
		Alert alert = (Alert)Run(_editor, "Ok");
		// Dismissing the alert returns to the editor, so the next call and the next test start
		// there; the alert's text can still be read afterwards.
		assertSame(_editor, Run(alert, "OK"));
		return alert;
	}

	/**
	 * Fires the screen's command with this label through the host, then waits for the next screen.
	 */
	private static Displayable Run(Displayable screen, String label) throws Exception
	{
		// Commands() reads the host's current UI, so the screen must be current first, or the
		// wrong command list would be searched.
		WaitFor(screen);
		DisplayAccess access = MIDletBridge.getMIDletAccess(_midlet).getDisplayAccess();
		Vector commands = Commands();
		for (int i = 0; i < commands.size(); i++)
		{
			Command command = ((CommandUI)commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label))
			{
				access.commandAction(command, screen);
				// Polls up to 100 × 20 ms for the screen to change; if the command keeps the same
				// screen, that screen is returned when the wait ends.
				for (int wait = 0; wait < 100 && access.getCurrent() == screen; wait++)
					Thread.sleep(20);
				return access.getCurrent();
			}
		}
		throw new AssertionError("No command " + label + " on " + screen.getTitle());
	}

	private static void WaitFor(Displayable screen) throws Exception
	{
		for (int i = 0; i < 100 && _display.getCurrent() != screen; i++)
			Thread.sleep(20);
		// Fails if the screen is still not current after about 2 s.
		assertSame(screen, _display.getCurrent());
	}

	/**
	 * The commands that the host shows for the current screen, in its soft key order.
	 */
	private static Vector Commands()
	{
		return MIDletBridge.getMIDletAccess(_midlet).getDisplayAccess().getCurrentUI().getCommandsUI();
	}

	private static String Labels()
	{
		Vector commands = Commands();
		String labels = "";
		for (int i = 0; i < commands.size(); i++)
			labels += (i > 0 ? " " : "") + ((CommandUI)commands.elementAt(i)).getCommand().getLabel();
		return labels;
	}

	private static String Items(List list)
	{
		String items = "";
		for (int i = 0; i < list.size(); i++)
			items += (i > 0 ? " " : "") + list.getString(i);
		return items;
	}
}

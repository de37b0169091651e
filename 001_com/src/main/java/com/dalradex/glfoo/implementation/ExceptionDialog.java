package com.dalradex.glfoo.implementation;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Uncaught exception handler that shows an application-modal Swing dialog listing the throwable's
 * stack trace and those of its causes.
 */
final class ExceptionDialog implements Thread.UncaughtExceptionHandler
{
	private JDialog dialog;
	private Throwable t;
	private boolean finished = false;
	private boolean running = false;
	private Runnable launchAction;
	private Runnable disposeAction;
	private String title;

	/**
	 * A simple ActionListener for the close button on the exception popup.
	 */
	private final class DialogCloser implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			dispose();
		}
	}

	private final class DialogRunner implements Runnable 
	{
		@Override
		public void run() 
		{
			generateDialog();
		}
	}

	/**
	 * Builds one HTML table per throwable, with one row per stack frame. The tables of the cause
	 * chain follow one after another.
	 */
	private static final String generateMessage(Throwable t)
	{
		// set the main banner
		String message = String.format("<table width=\"100%%\"><tr><td>Caught</td><td>%1s</td></tr>\n", t.getClass()
				.toString());
		// The first frame row gets #eeeeee, and the row shades alternate after that.
		boolean dark = true;

		// Present the main stack trace.
		for (StackTraceElement e : t.getStackTrace())
		{
			// Generate color alternating table
			String color = dark ? "#eeeeee" : "#dddddd";
			dark = !dark;

			message += String.format(
					"<tr style=\"background-color: %1s;\">\n<td></td><td> %2s in %3s at line %4d</td></tr>\n", color,
					e.getClassName(), e.getMethodName(), e.getLineNumber());
		}
		message += "</table>";

		// Append the messages of the cause chain, recursively.
		if (t.getCause() != null)
		{
			message += generateMessage(t.getCause());
		}
		return message;
	}

	private final void createDialog()
	{
		JLabel label = new JLabel();
		JTextPane area = new JTextPane();
		JPanel panel = new JPanel();
		JScrollPane pane = new JScrollPane(area);

		// Create the message to display in the dialog box.
		String message = generateMessage(t);

		panel.add(label);

		// construct the main GUI elements for the dialog box.
		label.setHorizontalTextPosition(JLabel.CENTER);
		// A throwable with no message shows as "Exception: null".
		label.setText(String.format("Exception: %1s", t.getMessage()));

		area.setContentType("text/html");
		area.setText("<html><body>" + message + "</body></html>");
		area.setEditable(false);

		// The dialog's content pane uses BorderLayout, so the label goes on top, the trace fills
		// the centre and the button row goes at the bottom.
		dialog.add(panel, BorderLayout.NORTH);
		dialog.add(pane, BorderLayout.CENTER);
	}

	private final void createNullThrowableDialog()
	{
		final JPanel panel = new JPanel();
		panel.add(new JLabel("Unknown exception caught"));
		// Added without a constraint, so the panel lands in the centre.
		dialog.add(panel);
	}

	/**
	 * Generates a dialog to represent the Throwable that was originally passed.
	 * Creates a dialog, including a message and close button to display the exception in
	 * the same vein as the normal, Java exception alert. The launch method can be used
	 * to run this on the event dispatch thread.
	 * 
	 * @see #launch(Thread, Throwable)
	 */
	protected void generateDialog()
	{
		dialog = new JDialog();
		dialog.setTitle(title);

		if (t == null)
		{
			createNullThrowableDialog();
		} 
		else
		{
			createDialog();
		}
		
		JButton button = new JButton("Ok");
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.add(button);

		button.addActionListener(new DialogCloser());

		dialog.add(buttonPanel, BorderLayout.SOUTH);

		// Because the dialog is modal, setVisible(true) does not return until the dialog is
		// closed. When called through invokeAndWait, launch blocks the calling thread for that
		// whole time.
		dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		dialog.pack();
		dialog.setVisible(true);
	}

	/**
	 * Hides the dialog, and performs the dispose action, if any.
	 * A dialog that is hidden, can not be opened again.
	 * 
	 * @see #setDisposeAction(Runnable)
	 */
	protected void dispose()
	{
		if (disposeAction != null)
		{
			disposeAction.run();
		}

		// The dispose action runs before the window goes away. The dialog is nulled afterwards, so
		// this must run only once per launch. Closing the window by its close box disposes it
		// without coming here, so the dispose action and finished are then left unset.
		dialog.dispose();
		finished = true;

		dialog = null;
	}
	
	/**
	 * Launches this dialog, displaying the given Throwable. The dialog is always
	 * generated on the event dispatch thread; this method checks the current thread
	 * and should be safe to run from any location.
	 * 
	 * @param thread The thread that caused the exception we are handling.
	 * @param t The Throwable that was thrown.
	 */
	protected void launch(Thread thread, Throwable t)
	{
		this.t = t;
		// Set before the dialog exists and never cleared.
		this.running = true;
		
		// Swing components must be built on the event dispatch thread, and invokeAndWait throws if
		// it is called from that thread, hence the two paths.
		if (!SwingUtilities.isEventDispatchThread())
		{
			try
			{
				SwingUtilities.invokeAndWait(new DialogRunner());
			}
			catch (Exception e)
			{
				// An interrupt, or an exception thrown while building the dialog, is only printed
				// and never reaches the caller.
				e.printStackTrace();
			}
		}
		else
		{
			generateDialog();
		}
	}
	
	public boolean isFinished()
	{
		return finished;
	}

	public boolean isRunning()
	{
		return running;
	}

	/**
	 * Sets an action to be run when the dialog is close. A dialog can not 
	 * be re-opened.
	 * <p>
	 * Invoked when the ok button is clicked.
	 */
	public void setDisposeAction(Runnable action)
	{
		this.disposeAction = action;
	}

	/**
	 * Sets the title of this dialog box when it is launched. 
	 * 
	 * @param title The title for this dialog box.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Sets an action to be run before the dialog is launched.
	 * <p>
	 * Invoked on every exception, before the dialog box is launched.
	 * For example, the application may need to clear out the graphics
	 * context, so a new context can be created. 
	 */
	public void setLaunchAction(Runnable action)
	{
		this.launchAction = action;
	}

	/**
	 * This method should only be called by setting an exception dialog to a thread: 
	 * <br />
	 * <tt>eDialog.setLaunchAction(someRunnable);<br />
	 * eDialog.setDisposeAction(someOtherRunnable);<br />
	 * eDialog.setTitle("Exception");<br />
	 * thread.setUncaughtExceptionHandler(eDialog);</tt>
	 * <p>
	 * Launches the dialog when the thread exits on an uncaught throwable.
	 * 
	 * @see #launch(Thread, Throwable)
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable t)
	{
		// Runs on the thread that died, before the dialog is built and not on the event dispatch
		// thread.
		if (launchAction != null)
		{
			launchAction.run();
		}
		
		launch(thread,t);
	}

	
}

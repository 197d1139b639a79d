/*
 * Shows a modal calendar shell and blocks in open() until it is disposed, after which the caller
 * reads the picked date from getCalendar(). Selecting a day copies it into calendar, and a default
 * selection or Aceptar closes the shell.
 */
package aereo.util;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>Title: SWTCalendarDialog</p>
 * <p>Description: Diálogo modal con un calendario; open() espera a que se cierre.</p>
 *
 */
public class SWTCalendarDialog {
	private Shell shell;
	private DateTime calendario;
	/**
	 * Starts as the current date and time, so if no day is picked the caller gets now.
	 */
	private Calendar calendar = Calendar.getInstance();

	public SWTCalendarDialog(Composite parent) {
		shell = new Shell(parent.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("Calendario");
		shell.setImage(Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
		calendario = new DateTime(shell, SWT.CALENDAR | SWT.BORDER);
		calendario.setBounds(10, 10, 250, 170);
		calendario.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only year, month and day change, and the time of day stays from creation.
				// DateTime months are zero-based like Calendar's, so getMonth fits directly.
				calendar.set(calendario.getYear(), calendario.getMonth(), calendario.getDay());
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				shell.close();
			}
		});
		Button aceptar = new Button(shell, SWT.NONE);
		aceptar.setText("Aceptar");
		aceptar.setBounds(95, 190, 80, 25);
		aceptar.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.setDefaultButton(aceptar);
		shell.setSize(280, 260);
		shell.setLocation(parent.getShell().getLocation().x + 100, parent.getShell().getLocation().y + 100);
	}

	public void open() {
		shell.open();
		Display display = shell.getDisplay();
		// Nested event loop that returns only after the shell closes and is disposed.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
	}

	public Calendar getCalendar() {
		return calendar;
	}

}

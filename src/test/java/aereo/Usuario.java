package aereo;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Test helper: the program runs on its own UI thread and the test thread uses it as a user would,
 * typing, clicking and answering its message boxes (which needs a window manager: see README).
 */
public class Usuario {
	public final Display display;
	private final Thread ui;
	private final Throwable[] error = new Throwable[1];

	public Usuario(final Runnable programa) throws Exception {
		ui = new Thread() {
			public void run() {
				try {
					programa.run();
				} catch (Throwable t) {
					error[0] = t;
				} finally {
					Display d = Display.getCurrent();
					if (d != null && !d.isDisposed())
						d.dispose();
				}
			}
		};
		ui.start();
		Display d = null;
		for (int i = 0; i < 200 && (d = Display.findDisplay(ui)) == null; i++)
			Thread.sleep(50);
		display = d;
		for (int i = 0; i < 100; i++)
			try { // the display may still be under construction
				display.syncExec(null);
				break;
			} catch (RuntimeException e) {
				Thread.sleep(50);
			}
		// While a message box runs its own GTK loop, SWT can leave a syncExec queued with no idle
		// source to run it (it found the queue empty just before), and en() would wait forever; an
		// empty asyncExec from another thread re-arms that source.
		Thread pulso = new Thread() {
			public void run() {
				try {
					for (;; Thread.sleep(200))
						display.asyncExec(null);
				} catch (Exception e) { // the display is gone
				}
			}
		};
		pulso.setDaemon(true);
		pulso.start();
	}

	public <T> T en(final Callable<T> c) {
		final Object[] r = new Object[1];
		display.syncExec(new Runnable() {
			public void run() {
				try {
					r[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return (T) r[0];
	}

	/** Waits until cond holds, failing after 30 s. */
	public void espera(String que, Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (display.isDisposed() || Boolean.TRUE.equals(en(cond)))
				return;
			Thread.sleep(100);
		}
		fail("No ocurrió: " + que);
	}

	public Shell shell(final String titulo) {
		return en(new Callable<Shell>() {
			public Shell call() {
				Shell[] s = display.getShells();
				for (int i = s.length - 1; i >= 0; i--)
					if (s[i].isVisible() && s[i].getText().equals(titulo))
						return s[i];
				return null;
			}
		});
	}

	public void abierta(final String titulo) throws Exception {
		espera("ventana " + titulo, new Callable<Boolean>() {
			public Boolean call() {
				return shell(titulo) != null;
			}
		});
	}

	/** The control that follows the label, in the newest shell that has it. */
	public Control campo(final String etiqueta) {
		return busca(etiqueta, true);
	}

	public Control busca(final String texto, final boolean siguiente) {
		Control c = en(new Callable<Control>() {
			public Control call() {
				Shell[] s = display.getShells();
				for (int i = s.length - 1; i >= 0; i--) {
					Control c = s[i].isVisible() ? busca(s[i], texto, siguiente) : null;
					if (c != null)
						return c;
				}
				return null;
			}
		});
		if (c == null)
			fail("No se encuentra " + texto);
		return c;
	}

	private static Control busca(Composite padre, String texto, boolean siguiente) {
		Control[] hijos = padre.getChildren();
		for (int i = 0; i < hijos.length; i++) {
			String t = hijos[i] instanceof Label ? ((Label) hijos[i]).getText()
					: hijos[i] instanceof Button ? ((Button) hijos[i]).getText() : null;
			if (texto.equals(t) && (!siguiente || i + 1 < hijos.length))
				return siguiente ? hijos[i + 1] : hijos[i];
			Control c = hijos[i] instanceof Composite ? busca((Composite) hijos[i], texto, siguiente) : null;
			if (c != null)
				return c;
		}
		return null;
	}

	public void escribe(String etiqueta, String texto) {
		pon(campo(etiqueta), texto);
	}

	/** Types into a Text or chooses in a Combo. */
	public void pon(final Control c, final String texto) {
		en(new Callable<Object>() {
			public Object call() {
				if (c instanceof Combo)
					((Combo) c).select(((Combo) c).indexOf(texto));
				else
					((Text) c).setText(texto);
				return null;
			}
		});
	}

	public String texto(String etiqueta) {
		return lee(campo(etiqueta));
	}

	public String lee(final Control c) {
		return en(new Callable<String>() {
			public String call() {
				return c instanceof Combo ? ((Combo) c).getText() : ((Text) c).getText();
			}
		});
	}

	/** Clicks the button (its mouse-up), without waiting for what it opens. */
	public void pulsa(String boton) {
		suelta(busca(boton, false), SWT.MouseUp);
	}

	/** Selects a radio button. */
	public void marca(String radio) {
		final Button b = (Button) busca(radio, false);
		en(new Callable<Object>() {
			public Object call() {
				Control[] hermanos = b.getParent().getChildren();
				for (int i = 0; i < hermanos.length; i++)
					((Button) hermanos[i]).setSelection(hermanos[i] == b);
				return null;
			}
		});
	}

	/** Chooses a menu item of the newest shell's menu bar, e.g. menu("Archivo", "Nuevo", "Guía"). */
	public void menu(final String... ruta) {
		MenuItem item = en(new Callable<MenuItem>() {
			public MenuItem call() {
				Shell[] s = display.getShells();
				Menu m = null;
				for (int i = s.length - 1; m == null && i >= 0; i--)
					m = s[i].isVisible() ? s[i].getMenuBar() : null;
				MenuItem item = null;
				for (int r = 0; r < ruta.length; r++) {
					if (r > 0)
						m = item.getMenu();
					item = null;
					for (int i = 0; item == null && i < m.getItemCount(); i++)
						if (m.getItem(i).getText().replace("&", "").equals(ruta[r]))
							item = m.getItem(i);
				}
				return item;
			}
		});
		suelta(item, SWT.Selection);
	}

	public void suelta(final Widget w, final int tipo) {
		display.asyncExec(new Runnable() {
			public void run() {
				w.notifyListeners(tipo, new Event());
			}
		});
	}

	/** Waits for a message box and answers it: si moves to its YES button first. */
	public void responde(final boolean si) throws Exception {
		espera("un mensaje", new Callable<Boolean>() {
			public Boolean call() {
				return display.getActiveShell() == null;
			}
		});
		display.asyncExec(new Runnable() {
			public void run() {
				if (si)
					tecla(SWT.ARROW_RIGHT, 0);
				display.timerExec(200, new Runnable() {
					public void run() {
						tecla(SWT.CR, '\r');
					}
				});
			}
		});
		Thread.sleep(800);
	}

	/**
	 * Answers the message box until its effect shows, by default until no box is open: an Enter
	 * posted before the window manager has focused the box is lost. The effect is checked on the UI
	 * thread, so a slow job that the answer started ends before it is judged, and a second answer
	 * never reaches the box that the job opens next.
	 */
	public void contesta(boolean si, Callable<Boolean>... hecho) throws Exception {
		Callable<Boolean> c = hecho.length > 0 ? hecho[0] : new Callable<Boolean>() {
			public Boolean call() {
				return display.getActiveShell() != null;
			}
		};
		for (int i = 0; i < 5; i++) {
			responde(si);
			for (int j = 0; j < 20; j++, Thread.sleep(100))
				if (en(c))
					return;
		}
		fail("El mensaje no se respondió");
	}

	private void tecla(int codigo, int caracter) {
		for (int tipo = SWT.KeyDown; tipo <= SWT.KeyUp; tipo++) {
			Event e = new Event();
			e.type = tipo;
			e.keyCode = codigo;
			e.character = (char) caracter;
			display.post(e);
		}
	}

	/** Closes what is still open and waits for the program to end. */
	public void termina() throws Exception {
		if (!display.isDisposed())
			display.asyncExec(new Runnable() {
				public void run() {
					Shell[] s = display.getShells();
					for (int i = s.length - 1; i >= 0; i--)
						s[i].close();
				}
			});
		ui.join(30000);
		if (error[0] != null)
			throw new RuntimeException(error[0]);
	}
}

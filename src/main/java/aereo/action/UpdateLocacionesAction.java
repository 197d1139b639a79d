/*
 * Opens a modal dialog in which the user picks a country through a Pais widget. After a yes/no
 * confirmation it hands the parent composite and the chosen country id to locacion.util.Util, then
 * calls that class's main with the stored sms arguments. setParent must be called before run, and
 * setSms should be called before the user confirms. The shell is kept in a field so the button
 * handlers and updateLocaciones can close it.
 */
package aereo.action;

import locacion.inicio.Pais;
import locacion.util.Util;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class UpdateLocacionesAction extends Action {

	ApplicationWindow window; // owning window
	private Composite parent;
	/**
	 * Forwarded unchanged to locacion.util.Util.main.
	 */
	private String[] sms;
	private Pais pais;
	Shell shell;
	
	public UpdateLocacionesAction(ApplicationWindow w) {
		window = w;
		setText("Locaciones");
	}
	
	public void setParent(Composite parent) {
		this.parent = parent;
	}
	
	public void setSms(String[] sms) {
		this.sms = sms;
	}

	public void run() {
		// APPLICATION_MODAL blocks input to the application's other windows until this shell is
		// closed.
		shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(300, 180);
		shell.setText("Actualizar Locaciones");
		shell.setLocation(370, 260);
		// The icon goes through aereo.util.Util, while updateLocaciones calls the
		// locacion.util.Util imported above.
		shell.setImage(aereo.util.Util.libera(shell, new Image(parent.getDisplay(), "src/img/logo.jpg")));
		
		pais = new Pais(shell, "a actualizar");
		
		Button seleccionar = new Button(shell, SWT.NONE);
		seleccionar.setSize(80, 25);
		seleccionar.setLocation(65, 90);
		seleccionar.setText("Aceptar");
		seleccionar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){
			}
			// Handlers act on mouseUp, and mouseDown is left empty.
			public void mouseUp(MouseEvent evt){
				updateLocaciones();
			}
		});
		
		Button cerrar = new Button(shell, SWT.NONE);
		cerrar.setSize(80, 25);
		cerrar.setLocation(150, 90);
		cerrar.setText("Cerrar");
		cerrar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){
			}
			public void mouseUp(MouseEvent evt){
				shell.close();
			}
		});
		
		shell.open();
	}
	
	/**
	 * The country is read from the Pais widget only when the user confirms. The dialog is closed
	 * before Util.main runs, so it is gone while the update proceeds.
	 */
	final void updateLocaciones() {
		MessageBox msnBox = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		msnBox.setText("SDA");
		msnBox.setMessage("Se procederá a actualizar las Locaciones de " + pais.getNMPais() + ". ¿Está seguro de realizar esta acción?");
		if (msnBox.open() == SWT.YES){
			Util.setParent(parent);
			Util.setIdPais(pais.getIDPais());
			shell.close();
			Util.main(sms);
		}
	}
	
}

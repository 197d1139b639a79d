/*
 * Lets the user pick an XML file from the backup folder and opens it in the main form. It opens
 * the file only if its name yields PELDATRA or GA, the document's own type is PELDATRA or GA, and
 * its version is "2.0". run builds its dialogs on the shell of the composite given through
 * setParent, so setParent must be called before run. Each check that fails shows its own error
 * box, and a file that cannot be parsed shows the read error. On success the mode taken from the
 * name is set on Principal, and Principal.main gets "2" and the chosen path.
 */
package aereo.action;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.gui.principal.Principal;
import aereo.util.Util;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;

public class AbrirAction extends Action {
	
	ApplicationWindow window; // owning window
	private Composite parent;
	
	public AbrirAction(ApplicationWindow w) {
		window = w;
		setText("Abrir");
	}
	
	public void setParent(Composite parent) {
		this.parent = parent;
	}

	
	public void run() {
		FileDialog fd = new FileDialog(parent.getShell());
		fd.setText("Abrir");
		File f = new File(Util.getPATH() + "/contenedor/backup");
		// The backup folder is created first so the dialog's filter path always exists.
		if (!f.exists()) f.mkdirs();
		fd.setFilterPath(Util.getPATH() + "/contenedor/backup");
		String file = null;
		String open = fd.open();
		// FileDialog.open returns null when the user cancels, so nothing happens then.
		if (open != null && !open.equals("")) {
			file = open;
			// Takes the text between the first and second hyphen of the bare file name. For
			// example, "SNA-GA-2.0-123.xml" becomes "GA-2.0-123.xml" and then "GA". A name with
			// fewer than two hyphens gives "", an invalid name.
			open = open.substring(open.lastIndexOf("/") + 1 , open.length());
			open = open.substring(open.indexOf("-") + 1 , open.length());
			open = open.indexOf("-") < 0 ? "" : open.substring(0 , open.indexOf("-"));
			documentWrapper doc = null;
			try { 			
				// The file is parsed before the name is checked, so a badly named file that also
				// fails to parse reports the read error instead of the name error.
				doc = new documentWrapper(new File(file));
				if (!open.equals("PELDATRA") && !open.equals("GA")) {
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					msnBox.setText("SDA");
					msnBox.setMessage("El Documento que intenta abrir tiene un Nombre inválido");
					msnBox.open();				
				} else if (!doc.getDocType().equals("PELDATRA") && !doc.getDocType().equals("GA")) {
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					msnBox.setText("SDA");
					msnBox.setMessage("El Documento que intenta abrir tiene un Tipo inválido");
					msnBox.open();				
				} else if (doc.getVersion().equals("2.0")){
					// The mode comes from the file name, not from the parsed type.
					if (open.equals("PELDATRA")) Principal.setModo("peldatra");
					else if (open.equals("GA")) Principal.setModo("ga");
					String[] args = {"2", file};
					Principal.main(args);
				} else {
					MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					msnBox.setText("SDA");
					msnBox.setMessage("El Documento que intenta abrir tiene una Versión inválida");
					msnBox.open();				
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
				msnBox.setText("SDA");
				msnBox.setMessage("El Documento que intenta abrir no se pudo leer");
				msnBox.open();
			}
		}
	}	
}

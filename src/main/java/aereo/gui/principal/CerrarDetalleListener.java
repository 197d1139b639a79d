/*
 * Closes the shell it was built with, the read-only annulment detail window that detalleAnulacion
 * creates; each window gets its own listener instance.
 */
package aereo.gui.principal;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Shell;

final class CerrarDetalleListener extends MouseAdapter {

  final GATramitadas tramitadas;
  private final Shell shell;
	
  CerrarDetalleListener(GATramitadas tramitadas, Shell shell) {
	this.tramitadas = tramitadas;  
	this.shell = shell;
  }

  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    shell.close();
	  
  }  
	  
}

/*
 * Handles release on the annulment dialog's Aceptar button: a non-empty reason sends the annulment
 * and closes the dialog, while an empty reason shows a warning and leaves the dialog open.
 */
package aereo.gui.principal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.MessageBox;

final class AceptarAnulacionListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  AceptarAnulacionListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
 
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    if ( !tramitadas.contenido.getText().equals("") ) {
      // Sending comes before closing because envioAnulacion reads the reason text, and closing
      // shellAnular disposes its widgets.
      tramitadas.envioAnulacion();
      tramitadas.shellAnular.close();
    } else {
    	
      MessageBox msn = new MessageBox(tramitadas.shellAnular, SWT.ICON_WARNING | SWT.YES);
	  msn.setText("SDA");
	  msn.setMessage("Debe ingresar el(los) motivo(s) de la Anulación");
	  msn.open();   
    	
    }
	  
  }

}

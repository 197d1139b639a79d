/*
 * Handles release on the date-search dialog's Aceptar button: when both date fields hold text, it
 * stores them in GATramitadas, closes the dialog and runs the range query; otherwise it warns and
 * keeps the dialog open.
 */
package aereo.gui.principal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.MessageBox;

final class AceptarBusquedaListener extends MouseAdapter {

  final GATramitadas tramitadas;
	
  AceptarBusquedaListener(GATramitadas tramitadas) {
	this.tramitadas = tramitadas;  
  }
	
  public void mouseDown(MouseEvent evt) { }
  
  public void mouseUp(MouseEvent evt) {
	  
    if ( !tramitadas.fcDesdeCmp.getText().equals("") &&
    	 !tramitadas.fcHastaCmp.getText().equals("")     ) {
    	
      // The texts are copied into fcDesde and fcHasta before closing because cargaDocsTramitados
      // reads those fields, and op 2 selects the date-range request.
      tramitadas.fcDesde = tramitadas.fcDesdeCmp.getText();               // Realiza búsqueda
      tramitadas.fcHasta = tramitadas.fcHastaCmp.getText();
      tramitadas.shellBuscar.close();
       
      tramitadas.cargaDocsTramitados(2);
    	
    } else {
    	
      MessageBox msnBox = new MessageBox(tramitadas.shellBuscar, SWT.ICON_WARNING | SWT.YES);
      msnBox.setText("Buscar");
      msnBox.setMessage("Debe ingresar un rango de Fechas");
      msnBox.open();
    	
    }
	  
  }
  
}

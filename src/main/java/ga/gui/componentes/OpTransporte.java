/*
 * Lays out three inputs inside an SWT group on parent, fills them in from docW for some ids, and
 * later copies them into documento. The calls must come in this order: setUbicacion (without it
 * the group sits at 0,0), then getOpTransporte, which creates the widgets, then setOpTransporte,
 * which reads them. If setOpTransporte runs before getOpTransporte, it meets null fields, and its
 * catch shows the data-entry error box and returns 0. The id given to the constructor decides both
 * the prefill and the action type that is written.
 */
package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Lista;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Group with reference number, operation direction and flight number. setOpTransporte writes them
 * into documento and sets its action type.
 */
public class OpTransporte {
	
	private Composite parent;
	private int x;
	private int y;
	private Campo nroRef;
	private Lista sentOp;
	private Campo nroVuelo;
	private Documento documento;
	/**
	 * Id 4 writes action type M and id 5 writes A. Every other id, including the prefilled ids 2
	 * and 7, writes I.
	 */
	private int id;
	private documentWrapper docW;
	
	public OpTransporte(Composite parent, Documento documento, int id, documentWrapper docW) {
		super();
		this.parent = parent;
		this.documento = documento;
		this.id = id;
		this.docW = docW;
	}
	
	public void setUbicacion(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public void getOpTransporte() {
		
		Group grupo = new Group(this.parent,SWT.NONE);
		grupo.setBounds(new Rectangle(x, y, 710, 40));
		
		nroRef = new Campo(grupo);
		nroRef.setUbicacion(10,15);
		nroRef.setTamaño(75,100);
		nroRef.getCampo();
		nroRef.setEtiqueta("Nº Referencia");
		nroRef.getEtiqueta().setFont(Util.libera(nroRef.getEtiqueta(), new Font(this.parent.getDisplay(), "Tahoma",7,SWT.BOLD)));
		
		sentOp = new Lista(grupo);
		sentOp.setUbicacion(290,15);
		sentOp.setTamaño(96,50);
		// Util.getSelected gets the same properties file name during prefill, so the list values
		// and the stored direction are matched against one file.
		sentOp.setValores(Util.getListado("sentido-operacion.properties"));
		sentOp.getLista();
		sentOp.setEtiqueta("Sentido Operación");
		sentOp.getEtiqueta().setFont(Util.libera(sentOp.getEtiqueta(), new Font(this.parent.getDisplay(), "Tahoma",7,SWT.BOLD)));
		
		nroVuelo = new Campo(grupo);
		nroVuelo.setUbicacion(550,15);
		nroVuelo.setTamaño(49,78);
		nroVuelo.getCampo();
		nroVuelo.setEtiqueta("Nº Vuelo");
		nroVuelo.getEtiqueta().setFont(Util.libera(nroVuelo.getEtiqueta(), new Font(this.parent.getDisplay(), "Tahoma",7,SWT.BOLD)));
		
		// Only ids 2, 4, 5 and 7 prefill the fields from docW.
		if (this.id == 2 || this.id == 4 || this.id == 5 || this.id == 7) {
			cargaDocumentWrapper();
		}
	}

	// cargamos los datos del documentWrapper
	@SuppressWarnings("unchecked")
	private void cargaDocumentWrapper() {
		try {
			if (this.docW.existAttribute("numero-referencia")) {
				// numero-referencia is a top-level attribute of docW, while direction and flight
				// come from the items of the OpTransporte container.
				this.nroRef.setParametro(this.docW.getAttribute("numero-referencia"));
			}
			if (this.docW.existContainer("OpTransporte")) {
				AttrContainer atc = this.docW.getContainer("OpTransporte");
				
				Enumeration e = atc.getItems();
				// Each item overwrites the direction and flight, so when there are several items
				// the last one is what shows.
				while (e.hasMoreElements()) {
					ContainerItem ci = (ContainerItem)e.nextElement();
					Properties prop = ci.getAttributes();
					
					// If a key is missing, Properties.get returns null, and that null is passed on
					// as it is.
					this.sentOp.setSeleccion(Util.getSelected((String)prop.get("sentido-operacion"), "sentido-operacion.properties"));
					this.nroVuelo.setParametro((String)prop.get("viaje"));
				}
			}
		} catch (Exception e) {
			// Errors are only printed. If a failure happens part way, the fields already set stay
			// filled and no message is shown.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 when documento was filled and 0 otherwise. Both failing paths show an error box
	 * first.
	 */
	public int setOpTransporte() {
		// Every call builds a new factory, which means a new context over the shared static
		// grammar.
		ObjectFactory objFactory = new ObjectFactory();
		int valid = 0;
		try {
			// All three fields are required. documento is changed only when this check passes, and
			// the method then returns 1.
			if (!nroRef.getText().equals("") && !sentOp.getText().equals("") && !nroVuelo.getText().equals("")) {
				// Reaching this line means none of the three texts is exactly equal to the empty
				// string, so a field holding only spaces counts as filled.
				DocumentoType.OpTransporteType opTransTp = objFactory.createDocumentoTypeOpTransporteType();
				DocumentoType.OpTransporteType.OptransporteType optransTp = objFactory.createDocumentoTypeOpTransporteTypeOptransporteType();
				optransTp.setSentidoOperacion(sentOp.getText());
				optransTp.setViaje(nroVuelo.getText());
				opTransTp.setOptransporte(optransTp);
				documento.setNumeroReferencia(nroRef.getText());
				// Observaciones.setObservaciones reads this action type: M and A there require at
				// least one MOT observation.
				switch (id) {
					case 4:	
						documento.setTipoAccion("M");
						break;
					case 5:
						documento.setTipoAccion("A");
						break;
					default:
						documento.setTipoAccion("I");
				}
				// If an exception is thrown after numeroReferencia is set, documento keeps that
				// value and the action type while valid stays 0.
				documento.setOpTransporte(opTransTp);
				valid = 1;
			} else {
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Operación de Transporte");
				msnBox.setMessage("Debe ingresar Operación de Transporte");
				msnBox.open();
			}
		} catch (Exception e) {
			// Besides failures from the setters, this catches the null fields left when
			// getOpTransporte has not run.
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Operación de Transporte");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		return valid;
	}
	
}

/*
 * Builds an SWT group of labelled text fields and drop-down lists for a transport operation and
 * moves their values between that form and a Documento. A caller constructs it, calls
 * setUbicacion, then getOpTransporte to create the controls, which for some ids also pre-fills
 * them from the documentWrapper. setOpTransporte then validates the input and writes it into
 * documento. The widget fields stay null until getOpTransporte has run, so setOpTransporte must
 * come after it.
 */
package peldatra.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Lista;
import aereo.util.Util;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import peldatra.schema.Documento;
import peldatra.schema.DocumentoType;
import peldatra.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;

public class OpTransporte
{
	/**
	 * Container for the group; its shell also owns every message box shown by setOpTransporte.
	 */
	private Composite parent;
	/**
	 * Top-left corner of the group inside parent; both stay 0 unless setUbicacion is called before
	 * getOpTransporte.
	 */
	private int x;
	private int y;

	private Campo nroRef;
	private Lista tpMFTO;
	private Campo ciaAerea;
	private Lista tpIdCAER;
	private Lista tpIdALM;
	private Campo regNave;
	private Campo emisor;
	private Lista tpIdEMI;
	private Lista condCarga;
	private Campo almacenista;
	private Campo nroVuelo;
	
	private Documento documento;
	/**
	 * Selects the mode: 4 and 5 relabel the reference field, store nroRefOrig and set action M or
	 * A; 2, 4, 5 and 7 pre-fill from docW; 7 hides the group title.
	 */
	private int id;
	private documentWrapper docW;
	/**
	 * Must not be null, because getOpTransporte calls equals on it.
	 */
	private String nroRefOrig;

	public OpTransporte(Composite parent, Documento documento, int id, documentWrapper docW, String nroRefOrig)
	{
		this.parent = parent;
		this.documento = documento;
		this.id = id;
		this.docW = docW;
		this.nroRefOrig = nroRefOrig;
	}
	
	/**
	 * Only stores the position; it has to run before getOpTransporte, which reads x and y when
	 * sizing the group.
	 */
	public void setUbicacion(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Creates the group and all controls in one pass and keeps references to them for
	 * setOpTransporte and cargaDocumentWrapper.
	 */
	public void getOpTransporte()
	{
		Group grupo = new Group(parent, SWT.NONE);
		grupo.setBounds(new Rectangle(x, y, 710, 160));
		// The title appears only when id is not 7 and an original reference exists, e.g.
		// nroRefOrig "123" with id 4 gives the title "Nº Referencia:  123 ".
		if ((id != 7) && (!(nroRefOrig.equals("")))) {
			grupo.setFont(Util.libera(grupo, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			grupo.setText("Nº Referencia:  " + nroRefOrig + " ");
		}
		
		// Controls sit in group coordinates: the left column is at x 10, the right column at x
		// 420, and the rows are at y 30, 60, 90 and 120.
		nroRef = new Campo(grupo);
		nroRef.setUbicacion(10, 30);
		nroRef.setTamaño(140, 170);
		nroRef.getCampo();
		if ((id == 4) || (id == 5)) {
			nroRef.setEtiqueta("Nº Aceptación");
		} else {
			nroRef.setEtiqueta("Nº Referencia");
		}

		tpMFTO = new Lista(grupo);
		tpMFTO.setUbicacion(10, 60);
		tpMFTO.setTamaño(140, 40);
		// The same properties file name is later passed to Util.getSelected when pre-filling, so
		// both names must stay in step.
		tpMFTO.setValores(Util.getListado("tipo-mfto.properties"));
		tpMFTO.getLista();
		tpMFTO.setEtiqueta("Tipo Manifiesto");

		ciaAerea = new Campo(grupo);
		ciaAerea.setUbicacion(10, 90);
		ciaAerea.setTamaño(140, 100);
		ciaAerea.getCampo();
		ciaAerea.setEtiqueta("Compañia Aérea (Id)");

		// Width 0 and no label: this list sits beside ciaAerea as its companion selector, like
		// tpIdEMI and tpIdALM in the right column.
		tpIdCAER = new Lista(grupo);
		tpIdCAER.setUbicacion(250, 90);
		tpIdCAER.setTamaño(0, 70);
		tpIdCAER.setValores(Util.getListado("tipo-id.properties"));
		tpIdCAER.getLista();
		
		regNave = new Campo(grupo);
		regNave.setUbicacion(10, 120);
		regNave.setTamaño(140, 100);
		regNave.getCampo();
		regNave.setEtiqueta("Registro Nave (Matrícula)");
		
		emisor = new Campo(grupo);
		emisor.setUbicacion(420, 30);
		emisor.setTamaño(90, 100);
		emisor.getCampo();
		emisor.setEtiqueta("Emisor (Id)");
		
		tpIdEMI = new Lista(grupo);
		tpIdEMI.setUbicacion(610, 30);
		tpIdEMI.setTamaño(0, 70);
		tpIdEMI.setValores(Util.getListado("tipo-id.properties"));
		tpIdEMI.getLista();
		
		condCarga = new Lista(grupo);
		condCarga.setUbicacion(420, 60);
		condCarga.setTamaño(90, 40);
		condCarga.setValores(Util.getListado("s-n.properties"));
		condCarga.getLista();
		condCarga.setEtiqueta("Condición Carga");

		almacenista = new Campo(grupo);
		almacenista.setUbicacion(420, 90);
		almacenista.setTamaño(90, 100);
		almacenista.getCampo();
		almacenista.setEtiqueta("Almacenista (Id)");
		
		tpIdALM = new Lista(grupo);
		tpIdALM.setUbicacion(610, 90);
		tpIdALM.setTamaño(0, 70);
		tpIdALM.setValores(Util.getListado("tipo-id.properties"));
		tpIdALM.getLista();
		
		nroVuelo = new Campo(grupo);
		nroVuelo.setUbicacion(420, 120);
		nroVuelo.setTamaño(90, 100);
		nroVuelo.getCampo();
		nroVuelo.setEtiqueta("Viaje (Nº Vuelo)");
		
		// For other ids the form starts empty.
		if ((id == 2) || (id == 4) || (id== 5) || (id == 7)) {
			cargaDocumentWrapper();
		}
	}
	
	/**
	 * Copies stored values into the controls, setting each one only when its attribute or
	 * container exists. Any exception is printed and swallowed, so a failure partway through keeps
	 * the fields already filled.
	 */
	private void cargaDocumentWrapper()
	{
		try {
			if (docW.existAttribute("numero-referencia")) {
				nroRef.setParametro(docW.getAttribute("numero-referencia"));
			}
			if (docW.existAttribute("tipo-manifiesto")) {
				tpMFTO.setSeleccion(Util.getSelected(docW.getAttribute("tipo-manifiesto"), "tipo-mfto.properties"));
			}
			if (docW.existAttribute("cond-carga")) {
				condCarga.setSeleccion(Util.getSelected(docW.getAttribute("cond-carga"), "s-n.properties"));
			}

			if (docW.existContainer("Participaciones")) {
				AttrContainer atc = docW.getContainer("Participaciones");
				// Items whose nombre is not CAER, EMI or ALM are ignored; if a name repeats, the
				// last item read wins.
				Enumeration enm = atc.getItems();
				while (enm.hasMoreElements()) {
					ContainerItem ci = (ContainerItem)enm.nextElement();
					Properties prop = ci.getAttributes();
					
					// An item without nombre makes this call throw NullPointerException, which
					// ends the loop through the catch below.
					if (prop.get("nombre").equals("CAER")) {
						ciaAerea.setParametro((String)prop.get("valor-id"));
						tpIdCAER.setSeleccion(Util.getSelected((String)(prop.get("tipo-id")), "tipo-id.properties"));
					}
					
					if (prop.get("nombre").equals("EMI")) {
						emisor.setParametro((String)prop.get("valor-id"));
						tpIdEMI.setSeleccion(Util.getSelected((String)(prop.get("tipo-id")), "tipo-id.properties"));
					}

					if (prop.get("nombre").equals("ALM")) {
						almacenista.setParametro((String)prop.get("valor-id"));
						tpIdALM.setSeleccion(Util.getSelected((String)(prop.get("tipo-id")), "tipo-id.properties"));
					}
				}
			}

			if (docW.existContainer("OpTransporte")) {
				AttrContainer atc = docW.getContainer("OpTransporte");
				Enumeration enm = atc.getItems();
				// Only the first item is read; an empty container makes nextElement throw, which
				// the catch handles.
				ContainerItem ci = (ContainerItem)enm.nextElement();
				Properties prop = ci.getAttributes();
				
				regNave.setParametro((String)prop.get("registro-nave"));
				nroVuelo.setParametro((String)prop.get("viaje"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 only when every required field is present and no RUT is invalid, and 0 otherwise.
	 * It writes documento step by step, so an early exit leaves the fields set before the failing
	 * check in place.
	 */
	public int setOpTransporte() 
	{
		ObjectFactory objFactory = new ObjectFactory();

		int valid = 0;
		// 0 means nothing is missing; 1 to 5 name the first missing group and select the message
		// shown after the block.
		int oblig = 0;
		int loop = 0;
		Vector rutInvalido = new Vector();

		try {
			// single-pass block; break leaves it when a required field is missing
			do {
				// Example: an empty reference gives oblig 1 before anything is written to
				// documento.
				if (nroRef.getText().equals("")||tpMFTO.getText().equals("")||condCarga.getText().equals("")) {
					oblig=1; 
					break;
				}
	
	 			// These values are stored before the registration check, so oblig 2 or later still
	 			// leaves them in documento.
	 			documento.setCondCarga(condCarga.getText());		
				documento.setNumeroReferencia(nroRef.getText());
				if ((id == 4) || (id == 5)) {
					documento.setNumeroReferenciaOriginal(nroRefOrig);
				}
				documento.setTipoManifiesto(tpMFTO.getText());
				
				if (regNave.getText().equals("") || nroVuelo.getText().equals("")) {
					oblig = 2;
					break;
				}
				DocumentoType.OpTransporteType opTransTp = objFactory.createDocumentoTypeOpTransporteType();
				DocumentoType.OpTransporteType.OptransporteType optransTp = objFactory.createDocumentoTypeOpTransporteTypeOptransporteType();
				optransTp.setRegistroNave(regNave.getText());
				optransTp.setViaje(nroVuelo.getText());
				opTransTp.setOptransporte(optransTp);
				documento.setOpTransporte(opTransTp);
				
				// Built here but attached to documento only at the end, once every RUT has passed.
				DocumentoType.ParticipacionesType partsTp = objFactory.createDocumentoTypeParticipacionesType();
				DocumentoType.ParticipacionesType.ParticipacionType partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();

				if (ciaAerea.getText().equals("")) {
					oblig = 3;
					break;
				}
				partTp.setNombre("CAER");
				partTp.setTipoId(tpIdCAER.getText());
				partTp.setValorId(ciaAerea.getText());
				partsTp.getParticipacion().add(partTp);
				// An invalid RUT does not stop the pass; the label is collected and reported after
				// the almacenista check.
				if (tpIdCAER.getText().equals("RUT") && (!(Util.isRutValido(ciaAerea.getText())))) {
					rutInvalido.add("Compañía Aérea");
				}

				if (emisor.getText().equals("")) {
					oblig = 4;
					break;
				}
				partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
				partTp.setNombre("EMI");
				partTp.setTipoId(tpIdEMI.getText());
				partTp.setValorId(emisor.getText());
				partsTp.getParticipacion().add(partTp);
				if (tpIdEMI.getText().equals("RUT") && (!(Util.isRutValido(emisor.getText())))) {
					rutInvalido.add("Emisor");
				}
				
				// With type S the almacenista is optional. With type I, or any other type, an
				// empty almacenista, or any type other than S or I, gives oblig 5.
				if (tpMFTO.getText().equals("S")) {
					if (!(almacenista.getText().equals(""))) {
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("ALM");
						partTp.setTipoId(tpIdALM.getText());
						partTp.setValorId(almacenista.getText());
						partsTp.getParticipacion().add(partTp);
						if (tpIdALM.getText().equals("RUT") && (!(Util.isRutValido(almacenista.getText())))) {
							rutInvalido.add("Almacenista");
						}
					}
				} else {
					if (tpMFTO.getText().equals("I") && !(almacenista.getText().equals(""))) {
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("ALM");
						partTp.setTipoId(tpIdALM.getText());
						partTp.setValorId(almacenista.getText());
						partsTp.getParticipacion().add(partTp);
						if (tpIdALM.getText().equals("RUT") && (!(Util.isRutValido(almacenista.getText())))) {
							rutInvalido.add("Almacenista");
						}
					} else {
						oblig=5;
						break;
					}
				}
	
				// Each invalid RUT gets its own message box; participaciones stay unset and valid
				// stays 0.
				if (!(rutInvalido.isEmpty())) {
					for (int i = 0; i < rutInvalido.size(); i++) {
						MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
						msnBox.setText("Participantes");
						msnBox.setMessage("El Rut de "+rutInvalido.get(i)+" es Inválido");
						msnBox.open();
					}
				} else {
					documento.setParticipaciones(partsTp);
					valid = 1;
				}
				
				// The action type is set even when a RUT was rejected: id 4 gives M, id 5 gives A,
				// and any other id gives I.
				switch (id) {
					case 4: documento.setTipoAccion("M"); break;
					case 5: documento.setTipoAccion("A"); break;
					default: documento.setTipoAccion("I"); break;
				}
				loop = 1;
			} while (loop < 1);

			// Only the first missing requirement is reported, because each check leaves the block
			// with break.
			if (oblig != 0) {
				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("SDA");
				switch (oblig) {
					case 1:  msnBox.setMessage("Debe ingresar Nº Referencia, Tipo Manifiesto y Condición Carga"); break;
					case 2:  msnBox.setMessage("Debe ingresar Registro Nave y Viaje"); break;
					case 3:  msnBox.setMessage("Debe ingresar Compañía Aérea"); break;
					case 4:  msnBox.setMessage("Debe ingresar Emisor"); break;
					case 5:  msnBox.setMessage("Debe ingresar Almacenista"); break;
				}
				msnBox.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception gives a generic input error, and the method still returns the current
			// valid.
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("SDA");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		
		return valid;
	}
	
}

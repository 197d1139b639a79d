/*
 * Lays out seven participant rows in an SWT group, each made of an identification field, an
 * identification-type list and a name field, and can prefill them from the "Participaciones"
 * container of a documentWrapper. setParticipantes later reads the same widgets, checks which rows
 * are mandatory for the document's operation direction ("S" or "I"), validates RUT identifiers,
 * and writes the entries into the Documento. The widget fields are shared state that
 * getParticipantes creates, so it must run before cargaDocumentWrapper or setParticipantes, which
 * would otherwise find them null. setUbicacion must come before getParticipantes, because the
 * group's position is read when it is built.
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
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;

public class Participantes {
	
	/**
	 * Holds the group's parent, and also supplies the shell used by every error MessageBox in
	 * setParticipantes.
	 */
	private Composite parent;
	/**
	 * Together with y, gives the group's origin inside parent; both stay 0 unless setUbicacion is
	 * called before getParticipantes.
	 */
	private int x;
	private int y;
	/**
	 * Each numbered triple (valorIdN, tpIdN, nombreN) is one participant row: 1 CNTE/Consignante,
	 * 2 CONS/Consignatario, 3 NOTI/Notify, 4 EMI/Emisor, 5 EMIDO/Emisor Documento, 6
	 * ALM/Almacenista, 7 CAER/Compañía Aérea; the same index is the oblig code in
	 * setParticipantes.
	 */
	private Campo valorId1;
	private Lista tpId1;
	private Campo nombre1;
	private Campo valorId2;
	private Lista tpId2;
	private Campo nombre2;
	private Campo valorId3;
	private Lista tpId3;
	private Campo nombre3;
	private Campo valorId4;
	private Lista tpId4;
	private Campo nombre4;
	private Campo valorId5;
	private Lista tpId5;
	private Campo nombre5;
	private Campo valorId6;
	private Lista tpId6;
	private Campo nombre6;
	private Campo valorId7;
	private Lista tpId7;
	private Campo nombre7;
	/**
	 * Supplies the operation direction read in setParticipantes, and receives the built
	 * participations on success.
	 */
	private Documento documento;
	/**
	 * Controls prefilling: only the values 2, 4, 5 and 7 make getParticipantes load values from
	 * docW.
	 */
	private int id;
	private documentWrapper docW;

	/**
	 * Only stores the references; no widgets exist until getParticipantes is called.
	 */
	public Participantes(Composite padre,Documento doc,int identifica,documentWrapper docW){
		this.parent = padre;
		this.documento = doc;
		this.id = identifica;
		this.docW = docW;
	}
	public void setUbicacion(int x,int y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Builds a 710x200 group with rows 25 px apart, at y = 20, 45, 70, 95, 120, 145 and 170; the
	 * columns put captions at x=10, identification at 120, type list at 293 and name at 383. Rows
	 * appear in the order 4, 5, 1, 2, 3, 6, 7, not in field-number order.
	 */
	public void getParticipantes(){
		Group grupo = new Group(parent,SWT.NONE);
		grupo.setBounds(new Rectangle(x, y, 710, 200));
		grupo.setText("Participantes");
		grupo.setFont(Util.libera(grupo, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));
		
		Label label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,20);
		label.setText("Emisor:");
		
			// The first visible row is index 4 (Emisor), so the field numbers do not follow the
			// on-screen order.
			valorId4 = new Campo(grupo);
			valorId4.setUbicacion(120,20);
			valorId4.setTamaño(73,100);
			valorId4.getCampo();
			valorId4.setEtiqueta("Identificación:");
			
			tpId4 = new Lista(grupo);
			tpId4.setUbicacion(293, 20);
			tpId4.setTamaño(0, 70);
			// Every type list loads its choices from "tipo-id.properties", the same file
			// cargaDocumentWrapper passes to Util.getSelected when mapping a stored tipo-id back
			// to a selection.
			tpId4.setValores(Util.getListado("tipo-id.properties"));
			tpId4.getLista();
			
			nombre4 = new Campo(grupo);
			nombre4.setUbicacion(383,20);
			nombre4.setTamaño(45,250);
			nombre4.getCampo();
			nombre4.setEtiqueta("Nombre:");
		
		label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,45);
		label.setText("Emisor Documento:");
		
			valorId5 = new Campo(grupo);
			valorId5.setUbicacion(120,45);
			valorId5.setTamaño(73,100);
			valorId5.getCampo();
			valorId5.setEtiqueta("Identificación:");
			
			tpId5 = new Lista(grupo);
			tpId5.setUbicacion(293, 45);
			tpId5.setTamaño(0, 70);
			tpId5.setValores(Util.getListado("tipo-id.properties"));
			tpId5.getLista();
			
			nombre5 = new Campo(grupo);
			nombre5.setUbicacion(383,45);
			nombre5.setTamaño(45,250);
			nombre5.getCampo();
			nombre5.setEtiqueta("Nombre:");
		
		label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,70);
		label.setText("Consignante:");
		
			valorId1 = new Campo(grupo);
			valorId1.setUbicacion(120,70);
			valorId1.setTamaño(73,100);
			valorId1.getCampo();
			valorId1.setEtiqueta("Identificación:");
			
			tpId1 = new Lista(grupo);
			tpId1.setUbicacion(293, 70);
			tpId1.setTamaño(0, 70);
			tpId1.setValores(Util.getListado("tipo-id.properties"));
			tpId1.getLista();
			
			nombre1 = new Campo(grupo);
			nombre1.setUbicacion(383,70);
			nombre1.setTamaño(45,250);
			nombre1.getCampo();
			nombre1.setEtiqueta("Nombre:");
		
		label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,95);
		label.setText("Consignatario:");		
		
			valorId2 = new Campo(grupo);
			valorId2.setUbicacion(120,95);
			valorId2.setTamaño(73,100);
			valorId2.getCampo();
			valorId2.setEtiqueta("Identificación:");
			
			tpId2 = new Lista(grupo);
			tpId2.setUbicacion(293, 95);
			tpId2.setTamaño(0, 70);
			tpId2.setValores(Util.getListado("tipo-id.properties"));
			tpId2.getLista();
			
			nombre2 = new Campo(grupo);
			nombre2.setUbicacion(383,95);
			nombre2.setTamaño(45,250);
			nombre2.getCampo();
			nombre2.setEtiqueta("Nombre:");
			
		label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,120);
		label.setText("Notify:");
		
			valorId3 = new Campo(grupo);
			valorId3.setUbicacion(120,120);
			valorId3.setTamaño(73,100);
			valorId3.getCampo();
			valorId3.setEtiqueta("Identificación:");
			
			tpId3 = new Lista(grupo);
			tpId3.setUbicacion(293, 120);
			tpId3.setTamaño(0, 70);
			tpId3.setValores(Util.getListado("tipo-id.properties"));
			tpId3.getLista();
			
			nombre3 = new Campo(grupo);
			nombre3.setUbicacion(383,120);
			nombre3.setTamaño(45,250);
			nombre3.getCampo();
			nombre3.setEtiqueta("Nombre:");
					
		label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,145);
		label.setText("Almacenista:");
		
			valorId6 = new Campo(grupo);
			valorId6.setUbicacion(120,145);
			valorId6.setTamaño(73,100);
			valorId6.getCampo();
			valorId6.setEtiqueta("Identificación:");
			
			tpId6 = new Lista(grupo);
			tpId6.setUbicacion(293, 145);
			tpId6.setTamaño(0, 70);
			tpId6.setValores(Util.getListado("tipo-id.properties"));
			tpId6.getLista();
			
			nombre6 = new Campo(grupo);
			nombre6.setUbicacion(383,145);
			nombre6.setTamaño(45,250);
			nombre6.getCampo();
			nombre6.setEtiqueta("Nombre:");
	
		label = new Label(grupo,SWT.NONE);
		label.setSize(100,20);
		label.setLocation(10,170);
		label.setText("Compañía Aérea:");
		
			valorId7 = new Campo(grupo);
			valorId7.setUbicacion(120,170);
			valorId7.setTamaño(73,100);
			valorId7.getCampo();
			valorId7.setEtiqueta("Identificación:");
		
			tpId7 = new Lista(grupo);
			tpId7.setUbicacion(293, 170);
			tpId7.setTamaño(0, 70);
			tpId7.setValores(Util.getListado("tipo-id.properties"));
			tpId7.getLista();		
	
			nombre7 = new Campo(grupo);
			nombre7.setUbicacion(383,170);
			nombre7.setTamaño(45,250);
			nombre7.getCampo();
			nombre7.setEtiqueta("Nombre:");
					
	//DOCUMENT WRAPPER
			if((id == 2) || (id == 4) || (id == 5) || (id ==7))
				cargaDocumentWrapper();
		
	}
	
	/**
	 * Walks every item of the "Participaciones" container and picks the row by the item's "nombre"
	 * attribute; items with any other nombre are ignored. If two items share a nombre, the later
	 * one overwrites the earlier. Any exception, including one from an item that lacks "nombre",
	 * is printed and the remaining items are skipped.
	 */
	private void cargaDocumentWrapper(){
		
		try {
			if(docW.existContainer("Participaciones")){
				AttrContainer atc = docW.getContainer("Participaciones");
				Enumeration enm = atc.getItems();
				while(enm.hasMoreElements()){
					ContainerItem ci = (ContainerItem)enm.nextElement();
					Properties prop = ci.getAttributes();
					
					if (prop.get("nombre").equals("EMI")){
						// The type and identification are restored only when "valor-id" is
						// present; the name is set either way, so a name-only entry such as an
						// import-side EMIDO still reloads its name.
						if (prop.containsKey("valor-id")){
							// Util.getSelected turns the stored tipo-id text into the list
							// selection, using the same properties listing the list was filled
							// from.
							tpId4.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId4.setParametro((String)prop.get("valor-id"));
						}
						nombre4.setParametro((String)prop.get("nombres"));	
						
					}else if (prop.get("nombre").equals("EMIDO")){
						if (prop.containsKey("valor-id")){
							tpId5.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId5.setParametro((String)prop.get("valor-id"));
						}
						nombre5.setParametro((String)prop.get("nombres"));
						
					}else if (prop.get("nombre").equals("CNTE")){
						if (prop.containsKey("valor-id")){
							tpId1.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId1.setParametro((String)prop.get("valor-id"));
						}
						nombre1.setParametro((String)prop.get("nombres"));
						
					}else if (prop.get("nombre").equals("CONS")){
						if (prop.containsKey("valor-id")){
							tpId2.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId2.setParametro((String)prop.get("valor-id"));
						}
						nombre2.setParametro((String)prop.get("nombres"));
					
					}else if (prop.get("nombre").equals("NOTI")){
						if (prop.containsKey("valor-id")){
							tpId3.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId3.setParametro((String)prop.get("valor-id"));
						}	
						nombre3.setParametro((String)prop.get("nombres"));
						
					}else if (prop.get("nombre").equals("ALM")){
						if (prop.containsKey("valor-id")){
							tpId6.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId6.setParametro((String)prop.get("valor-id"));	
						}
						nombre6.setParametro((String)prop.get("nombres"));
						
					}else if (prop.get("nombre").equals("CAER")){
						if (prop.containsKey("valor-id")){
							tpId7.setSeleccion(Util.getSelected((String)prop.get("tipo-id"),"tipo-id.properties"));
							valorId7.setParametro((String)prop.get("valor-id"));
						}
						nombre7.setParametro((String)prop.get("nombres"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	
	/**
	 * Returns 1 only when every mandatory row is filled and no RUT fails Util.isRutValido, and in
	 * that case replaces the document's participations; otherwise it returns 0 after showing error
	 * boxes. Entries are added in the order EMI, EMIDO, CNTE, CONS, NOTI, ALM, CAER.
	 */
	public int setParticipantes(){
		ObjectFactory objFactory = new ObjectFactory();
		int valid = 0;
		// Counts the participation entries added to partsTp.
		int cont = 0;
		// Records the index of the first missing mandatory row; the break that sets it skips the
		// remaining rows and the RUT messages, so only that one message is shown.
		int oblig = 0;
		int loop = 0;
		
		// Collects the display names of the rows whose RUT fails validation, so that each one gets
		// its own error box afterwards.
		Vector rutInvalido = new Vector();
		
		try{
			DocumentoType.ParticipacionesType partsTp = objFactory.createDocumentoTypeParticipacionesType();
			// A null anywhere in this chain, or a null direction, throws into the outer catch and
			// shows the generic error. A direction other than "S" or "I" skips the EMIDO, CNTE,
			// CONS and ALM rows entirely.
			String sentOp = documento.getOpTransporte().getOptransporte().getSentidoOperacion();		
			
			// Runs once, because loop is set to 1 at the end; the do block exists so that break
			// can jump straight to the oblig message.
			do{	
				//EMISOR
				if(nombre4.getText().equals("") || valorId4.getText().equals("")){
					oblig = 4;
					break;
				}else{
					DocumentoType.ParticipacionesType.ParticipacionType partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					partTp.setNombre("EMI");
					partTp.setNombres(nombre4.getText());
					partTp.setTipoId(tpId4.getText());
					partTp.setValorId(valorId4.getText());
					partsTp.getParticipacion().add(partTp);
					cont++;
					// The RUT check runs only when the type text is exactly "RUT"; other
					// identification types pass without validation.
					if(!valorId4.getText().equals("") && tpId4.getText().equals("RUT"))
						if(Util.isRutValido(valorId4.getText())!=true)
							rutInvalido.add("Emisor");
				}	
				//EMISOR DOC	
				DocumentoType.ParticipacionesType.ParticipacionType partTp = null;
				// Under "S", Emisor Documento needs a name, a type and an identification. Under
				// "I", only the name is required: for example, name "X" with a blank
				// identification gives an EMIDO entry with no id fields and no RUT check.
				if(sentOp.equals("S")){
					if(nombre5.getText().equals("") || tpId5.getText().equals("") || valorId5.getText().equals("")){
						oblig = 5;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("EMIDO");
						partTp.setNombres(nombre5.getText());
						partTp.setValorId(valorId5.getText());
						partTp.setTipoId(tpId5.getText());
						partsTp.getParticipacion().add(partTp);
						if(tpId5.getText().equals("RUT"))
							if(Util.isRutValido(valorId5.getText())!=true)
								rutInvalido.add("Emisor Documento");						
						cont++;	
					}
				}else if(sentOp.equals("I")){
					if(nombre5.getText().equals("")){
						oblig = 5;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("EMIDO");
						partTp.setNombres(nombre5.getText());
						if(!valorId5.getText().equals("")){
							partTp.setValorId(valorId5.getText());
							partTp.setTipoId(tpId5.getText());
							if(tpId5.getText().equals("RUT"))
								if(Util.isRutValido(valorId5.getText())!=true)
									rutInvalido.add("Emisor Documento");						
						}
						partsTp.getParticipacion().add(partTp);
						cont++;
					}
				}
					
				//CONSIGNANTE
				if(sentOp.equals("S")){
					if(nombre1.getText().equals("") || tpId1.getText().equals("") || valorId1.getText().equals("")){
						oblig = 1;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("CNTE");
						partTp.setNombres(nombre1.getText());
						partTp.setValorId(valorId1.getText());
						partTp.setTipoId(tpId1.getText());
						partsTp.getParticipacion().add(partTp);
						if(tpId1.getText().equals("RUT"))
							if(Util.isRutValido(valorId1.getText())!=true)
								rutInvalido.add("Consignante");							
						cont++;	
					}
				}else if(sentOp.equals("I")){
					if(nombre1.getText().equals("")){
						oblig = 1;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("CNTE");
						partTp.setNombres(nombre1.getText());
						if(!valorId1.getText().equals("")){
							partTp.setValorId(valorId1.getText());
							partTp.setTipoId(tpId1.getText());
							if(tpId1.getText().equals("RUT"))
							if(Util.isRutValido(valorId1.getText())!=true)
							rutInvalido.add("Consignante");							
						}
						partsTp.getParticipacion().add(partTp);
						cont++;
					}
				}
				
				//CONSIGNATARIO
				if(sentOp.equals("I")){
					if(nombre2.getText().equals("") || tpId2.getText().equals("") || valorId2.getText().equals("")){
						oblig = 2;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("CONS");
						partTp.setNombres(nombre2.getText());
						partTp.setValorId(valorId2.getText());
						partTp.setTipoId(tpId2.getText());
						partsTp.getParticipacion().add(partTp);
						if(tpId2.getText().equals("RUT"))
						if(Util.isRutValido(valorId2.getText())!=true)
						rutInvalido.add("Consignatario");							
						cont++;	
					}
				}else if(sentOp.equals("S")){
					if(nombre2.getText().equals("")){
						oblig = 2;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("CONS");
						partTp.setNombres(nombre2.getText());
						if(!valorId2.getText().equals("")){
							partTp.setValorId(valorId2.getText());
							partTp.setTipoId(tpId2.getText());
							if(tpId2.getText().equals("RUT"))
							if(Util.isRutValido(valorId2.getText())!=true)
							rutInvalido.add("Consignatario");							
						}
						partsTp.getParticipacion().add(partTp);
						cont++;
					}
				}
							
				//NOTIFY
				if(!nombre3.getText().equals("") || !valorId3.getText().equals("")){
					partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					partTp.setNombre("NOTI");
					if(nombre3.getText().equals("")){
						oblig = 3;
						break;
					}else{
						partTp.setNombres(nombre3.getText());
						if(!valorId3.getText().equals("")){
							partTp.setTipoId(tpId3.getText());
							partTp.setValorId(valorId3.getText());
						}
						partsTp.getParticipacion().add(partTp);
						cont++;
						if(!valorId3.getText().equals("") && tpId3.getText().equals("RUT"))
						if(Util.isRutValido(valorId3.getText())!=true)
						rutInvalido.add("Notify");						
					}
				}
				
				//ALMACENISTA
				if(sentOp.equals("I")){
					if(nombre6.getText().equals("") || valorId6.getText().equals("")){
						oblig = 6;
						break;
					}else{
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("ALM");
						partTp.setNombres(nombre6.getText());
						partTp.setValorId(valorId6.getText());
						partTp.setTipoId(tpId6.getText());
						partsTp.getParticipacion().add(partTp);
						if(tpId6.getText().equals("RUT"))
						if(Util.isRutValido(valorId6.getText())!=true)
						rutInvalido.add("Almacenista");							
						cont++;	
					}
				}else if(sentOp.equals("S")){
					if(!nombre6.getText().equals("") || !valorId6.getText().equals("")){
						partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
						partTp.setNombre("ALM");
						// The else covers only setNombres(""), so an identification-only row gets
						// an empty name; the identification check below runs in both cases,
						// despite its indentation.
						if(!nombre6.getText().equals("")){partTp.setNombres(nombre6.getText());
						}else
							partTp.setNombres("");
							if(!valorId6.getText().equals("")){
								partTp.setValorId(valorId6.getText());
								partTp.setTipoId(tpId6.getText());
							}
						partsTp.getParticipacion().add(partTp);
						if(!valorId6.getText().equals("") && tpId6.getText().equals("RUT"))
						if(Util.isRutValido(valorId6.getText())!=true)
						rutInvalido.add("Almacenista");						
						cont++;	
					}
				}
					
				//COMPAÑIA AEREA
				if(nombre7.getText().equals("") || valorId7.getText().equals("")){
					oblig = 7;
					break;
				}else{
					partTp = objFactory.createDocumentoTypeParticipacionesTypeParticipacionType();
					partTp.setNombre("CAER");
					partTp.setNombres(nombre7.getText());
					partTp.setTipoId(tpId7.getText());
					partTp.setValorId(valorId7.getText());
					partsTp.getParticipacion().add(partTp);
					cont++;
					if(!valorId7.getText().equals("") && tpId7.getText().equals("RUT"))
					if(Util.isRutValido(valorId7.getText())!=true)
					rutInvalido.add("Compañía Aérea");					
				}

				if(cont != 0){
					// The document is updated only when every RUT checked valid; if any failed,
					// one box per failing row is shown in collection order, and valid stays 0.
					if(rutInvalido.isEmpty()){
						documento.setParticipaciones(partsTp);
						valid = 1;
					}
					else if(!rutInvalido.isEmpty()){
						for(int i=0;i<rutInvalido.size();i++){
							MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
							msnBox.setText("Participantes");
							msnBox.setMessage("El Rut de "+rutInvalido.get(i)+" es Inválido");
							msnBox.open();
						}
					}
				}else{
					MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
					msnBox.setText("Participantes");
					msnBox.setMessage("Debe ingresar Participantes");
					msnBox.open();
				}
				// Ends the single pass; leaving by break instead bypasses this line and the code
				// above it, so a missing mandatory row never reaches the RUT messages or the
				// document update.
				loop = 1;
			}while(loop<1);
			
	
			// Maps the oblig code back to the row's caption; the code numbers are the field
			// indices, not the on-screen order.
			if(oblig!=0){
				MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Participantes");
				switch(oblig){
					case 1:
						msnBox.setMessage("Debe ingresar datos del Consignante");
						break;
					case 2:
						msnBox.setMessage("Debe ingresar datos del Consignatario");
						break;
					case 3:
						msnBox.setMessage("Debe ingresar Nombre del Notify");
						break;
					case 4:
						msnBox.setMessage("Debe ingresar datos del Emisor");
						break;
					case 5:
						msnBox.setMessage("Debe ingresar datos del Emisor Documento");
						break;
					case 6:
						msnBox.setMessage("Debe ingresar datos del Almacenista");
						break;
					case 7:
						msnBox.setMessage("Debe ingresar datos de la Compañía Aérea");
						break;
				}
				msnBox.open();				
			}
		}catch(Exception e){
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Participantes");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		// A result of 1 means the document now holds the new participations; with 0, the caller
		// should expect the document's participations to be left as they were.
		return valid;
	}
}

/*
 * Builds the "Locaciones" group of a guide form with unloading (PD) and loading (PE) port codes,
 * each filled by hand or through a two-step search. The first step is a modal country dialog,
 * whose "Aceptar" opens a modal port dialog for that country. The port dialog's "Aceptar" copies
 * the chosen code into whichever field started the search and closes both dialogs. setLocaciones
 * then writes the codes into the Documento, and which code is mandatory depends on the document's
 * operation direction. As in the sibling groups, call setUbicacion, then getLocaciones, then
 * setLocaciones on submit.
 */
package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Enumeration;
import java.util.Properties;

import locacion.inicio.Locacion;
import locacion.inicio.Pais;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class Locaciones {

	private Composite parent;
	private int x,y;
	private Campo ptoDes;
	private Campo ptoEmb;
	private Documento documento;
	private int id;
	private Group comp;
	/**
	 * pais, shell, shell2, loc and campo hold the state of the search dialogs between getPais,
	 * getLocacion and setLocacion, so only one search can be in progress at a time.
	 */
	private Pais pais;
	Shell shell;
	Shell shell2;
	private Locacion loc;
	/**
	 * Which field the running search fills: 1 is the unloading field and any other value is the
	 * loading field.
	 */
	private int campo;
	private documentWrapper docW;
	
	public Locaciones(Composite parent, Documento documento,int id,documentWrapper docW){
		this.parent = parent;
		this.documento = documento;
		this.id= id;
		this.docW= docW;
	}
	
	/**
	 * Leaves parent, documento and docW null, so getLocaciones and setLocaciones, which
	 * dereference them, can't be used on an instance built this way.
	 */
	public Locaciones(){}

	public void setUbicacion(int x, int y){
		this.x= x; this.y = y;	
	}
	
	public void getLocaciones(){
		comp = new Group(parent,SWT.NONE);
		comp.setBounds(new Rectangle(x,y,210, 75));
		comp.setText("Locaciones");
		comp.setFont(Util.libera(comp, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));
		ptoDes = new Campo(comp);
		ptoDes.setUbicacion(10, 20);
		ptoDes.setTamaño(80,50);
		ptoDes.getCampo();
		ptoDes.setEtiqueta("Desembarque");
		Button buscar = new Button(comp,SWT.NONE);
		buscar.setSize(40, 20);
		buscar.setLocation(145, 17);
		buscar.setText("Buscar");
		buscar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				getPais(1);
			}
		});
		ptoEmb = new Campo(comp);
		ptoEmb.setUbicacion(10, 45);
		ptoEmb.setTamaño(80,50);
		ptoEmb.getCampo();
		ptoEmb.setEtiqueta("Embarque");
		buscar = new Button(comp,SWT.NONE);
		buscar.setSize(40, 20);
		buscar.setLocation(145, 42);
		buscar.setText("Buscar");
		buscar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				getPais(2);
			}
		});
		//Carga en caso de Formulario
		if((id ==2)||(id == 4)||(id == 5)||(id == 7))
			cargaDocumentWrapper();
	}
	
	/**
	 * Each item of the "Locaciones" container sends its "codigo" to the unloading field when
	 * nombre is "PD" and to the loading field when it is "PE". Other nombres are skipped, and a
	 * missing nombre throws, which is caught and printed.
	 */
	private void cargaDocumentWrapper(){
		try {
			if(docW.existContainer("Locaciones")){
				AttrContainer atc = docW.getContainer("Locaciones");
				Enumeration enm = atc.getItems();
				while(enm.hasMoreElements()){
					ContainerItem ci = (ContainerItem)enm.nextElement();
					Properties prop= ci.getAttributes();
					if(prop.get("nombre").equals("PD"))
						ptoDes.setParametro((String)prop.get("codigo"));
					else if(prop.get("nombre").equals("PE"))
						ptoEmb.setParametro((String)prop.get("codigo"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores campo first, because setLocacion runs later, from the port dialog, and needs it to
	 * know which field to fill. The country shell is stored in the shell field so the port dialog
	 * can close it as well.
	 */
	final void getPais(int campo){
		this.campo= campo;
		Display display = comp.getDisplay();
		shell = new Shell( display , SWT.CLOSE | SWT.APPLICATION_MODAL);
	    shell.setSize( 300 , 180 );
	    shell.setText("Búsqueda de Puerto");
	    shell.setLocation(370,260);
        shell.setImage(Util.libera(shell, new Image(display,"src/img/logo.jpg")));
   
        pais = new Pais(shell,"de la Locación");
        
        Button seleccionar = new Button(shell,SWT.NONE);
        seleccionar.setSize(80, 25);
        seleccionar.setLocation(65, 90);
        seleccionar.setText("Aceptar");
        seleccionar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				// Opens the port dialog on top of this one, using the country chosen at the moment
				// of the click.
				getLocacion();
			}
		});
        
		Button cerrar = new Button(shell,SWT.NONE);
        cerrar.setSize(80, 25);
        cerrar.setLocation(150, 90);
        cerrar.setText("Cerrar");
        cerrar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				shell.close();
			}
		});
        shell.open();
	}
	
	/**
	 * Replaces shell2 and loc on each call, so setLocacion always reads the port dialog opened
	 * most recently.
	 */
	final void getLocacion(){
		shell2 = new Shell( comp.getDisplay() , SWT.CLOSE | SWT.APPLICATION_MODAL);
	    shell2.setSize( 250 , 180 );
	    shell2.setText("Puerto");
	    shell2.setLocation(395,290);
	    shell2.setImage(Util.libera(shell2, new Image(parent.getDisplay(),"src/img/logo.jpg")));
   
	    loc = new Locacion(shell2,pais.getCDPais(),"el Puerto");
        
        Button seleccionar = new Button(shell2,SWT.NONE);
        seleccionar.setSize(80, 25);
        seleccionar.setLocation(40, 90);
        seleccionar.setText("Aceptar");
        seleccionar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				// The code is copied before either shell is closed. Closing shell2 and then shell
				// ends both steps of the search in a single click.
				setLocacion();
				shell2.close();
				shell.close();
			}
		});
        
		Button cerrar = new Button(shell2,SWT.NONE);
        cerrar.setSize(80, 25);
        cerrar.setLocation(125, 90);
        cerrar.setText("Cerrar");
        cerrar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent evt) {
			}
			public void mouseUp(MouseEvent evt) {
				// Closes only the port dialog, so the user can go back to the country dialog and
				// pick again.
				shell2.close();
			}
		});
        shell2.open();
	}
	
	final void setLocacion(){
		if(campo==1)
			ptoDes.setParametro(loc.getCDLocacion());
		else
			ptoEmb.setParametro(loc.getCDLocacion());
	}
	
	/**
	 * The operation direction decides the rule. "I" requires PD and adds PE only if it is given.
	 * "S" requires PE and adds PD only if it is given. Any other direction adds nothing, so cont
	 * stays 0 and "Debe ingresar Locaciones" is shown. Returns 1 only when the list was stored in
	 * documento.
	 */
	public int setLocaciones(){
		ObjectFactory objFactory = new ObjectFactory();
		int valid=0;
		int cont=0;
		int loop=0,oblig=0;
		
		try {
			DocumentoType.LocacionesType locsTp = objFactory.createDocumentoTypeLocacionesType();
			// The do-while runs exactly once; it exists so that break can leave early with oblig
			// set. Example: direction "S" with an empty loading field sets oblig to 2, skips
			// everything else, shows the loading-airport message and returns 0.
			do{	
				// A missing operation-transport element throws NullPointerException here, which
				// reaches the catch below and shows the generic data-entry error.
				if(documento.getOpTransporte().getOptransporte().getSentidoOperacion().equals("I")){
					if(ptoDes.getText().equals("")){
						oblig=1;
						break;
					}
					DocumentoType.LocacionesType.LocacionType locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
					locTp.setNombre("PD");
					locTp.setCodigo(ptoDes.getText());
					locsTp.getLocacion().add(locTp);
					cont++;
					if(!ptoEmb.getText().equals("")){
						locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
						locTp.setNombre("PE");
						locTp.setCodigo(ptoEmb.getText());
						locsTp.getLocacion().add(locTp);
					}
				}else if(documento.getOpTransporte().getOptransporte().getSentidoOperacion().equals("S")){	
						if(ptoEmb.getText().equals("")){
							oblig=2;
							break;
						}
						DocumentoType.LocacionesType.LocacionType locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
						locTp.setNombre("PE");
						locTp.setCodigo(ptoEmb.getText());
						locsTp.getLocacion().add(locTp);
						cont++;
						if(!ptoDes.getText().equals("")){
							locTp = objFactory.createDocumentoTypeLocacionesTypeLocacionType();
							locTp.setNombre("PD");
							locTp.setCodigo(ptoDes.getText());
							locsTp.getLocacion().add(locTp);
						}
					}
				loop=1;
			}while(loop<1);
			
			if(oblig==0){
				if(cont!=0){
					documento.setLocaciones(locsTp);
					valid=1;
				}else{
					MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
					msnBox.setText("Locaciones");
					msnBox.setMessage("Debe ingresar Locaciones");
					msnBox.open();
				}
			}else{
				MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
				msnBox.setText("Locaciones");
				// oblig is 1 for a missing unloading code in an "I" operation and 2 for a missing
				// loading code in an "S" operation.
				switch(oblig){
					case 1:
						msnBox.setMessage("Debe ingresar Aeropuerto de Desembarque");
						break;
					case 2:
						msnBox.setMessage("Debe ingresar Aeropuerto de Embarque");
						break;						
				}
				
				msnBox.open();
		}
			
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(),SWT.ICON_ERROR | SWT.YES);
			msnBox.setText("Locaciones");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		
		return valid;
	}
}

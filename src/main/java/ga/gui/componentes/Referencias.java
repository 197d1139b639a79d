/*
 * Builds an SWT group holding two references, a manifest number and a master-guide number, each
 * with an issue date and a calendar button. It also moves those values to and from a document. The
 * caller must call setUbicacion before getReferencias, because the group's bounds are read when it
 * is created. For ids 2, 4, 5 and 7, the fields are filled from the wrapper's "Referencias"
 * container. setReferencias later reads the fields back, builds reference entries, stores them on
 * the document and returns 1 or 0.
 */
package ga.gui.componentes;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Campo;
import aereo.util.SWTCalendarDialog;
import aereo.util.Util;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;

public class Referencias {

	private Composite parent; 
	private Group comp;

	/**
	 * Position of the group inside parent; these stay zero unless setUbicacion runs before
	 * getReferencias.
	 */
	private int x, y;

	private Campo manifiesto, guiaMadre;
	Campo fcEmisionMFTO;
	Campo fcEmisionGM;

	private Documento documento;

	/**
	 * Ids 2, 4, 5 and 7 keep the date fields editable and load saved references; any other id
	 * makes the dates read-only until a calendar button is released.
	 */
	private int id;
	
	private documentWrapper docWrapper;

	public Referencias(Composite parent, Documento documento, int id, documentWrapper docWrapper){
		this.parent = parent;
		this.documento = documento;
		this.id = id;
		this.docWrapper = docWrapper;
	}  

	public void setUbicacion(int x, int y){
		this.x = x;
		this.y = y;
	}

	/**
	 * Must run before setReferencias or getCalendario, since both use the fields and group created
	 * here, which are null until then.
	 */
	public void getReferencias() {
		comp = new Group(parent, SWT.NONE);
		comp.setBounds(new Rectangle(x, y, 400, 75));
		comp.setText("Referencias");  
		comp.setFont(Util.libera(comp, new Font(parent.getDisplay(),"Tahoma",7,SWT.BOLD)));

		manifiesto = new Campo(comp);
		manifiesto.setUbicacion(10, 20);
		manifiesto.setTamaño(60, 100);
		manifiesto.getCampo();
		manifiesto.setEtiqueta("Manifiesto");

		guiaMadre = new Campo(comp);
		guiaMadre.setUbicacion(10, 45);
		guiaMadre.setTamaño(60, 100);
		guiaMadre.getCampo();
		guiaMadre.setEtiqueta("Guía Madre");

		fcEmisionMFTO = new Campo(comp);
		fcEmisionMFTO.setUbicacion(180, 20);
		fcEmisionMFTO.setTamaño(70, 110);
		fcEmisionMFTO.getCampo();
		if ( id != 2 && id!= 4 && id!=5 && id!= 7 )
			fcEmisionMFTO.getParametro().setEditable( false );
		fcEmisionMFTO.setEtiqueta("Fecha Emisión");

		Button btnCalendarioMFTO = new Button( comp, SWT.NULL);
		btnCalendarioMFTO.setSize(20, 20);
		btnCalendarioMFTO.setLocation(363,17);
		btnCalendarioMFTO.setImage( Util.libera(btnCalendarioMFTO, new Image(parent.getDisplay(),"src/img/calendar3.jpg")) );
		btnCalendarioMFTO.addMouseListener( new MouseAdapter() {
			public void mouseDown(MouseEvent evt ){
			}
			public void mouseUp(MouseEvent evt) {
				// Code 1 sends the chosen date to the manifest date field. Editing is enabled only
				// after the dialog returns, so a read-only field gets its first value from the
				// calendar.
				getCalendario(1);
				fcEmisionMFTO.getParametro().setEditable( true );
			}
		});

		fcEmisionGM = new Campo(comp);
		fcEmisionGM.setUbicacion(180, 45);
		fcEmisionGM.setTamaño(70, 110);
		fcEmisionGM.getCampo();
		if ( id != 2 && id!= 4 && id!=5 && id!= 7 )
			fcEmisionGM.getParametro().setEditable( false );
		fcEmisionGM.setEtiqueta("Fecha Emisión");

		Button btnCalendarioGM = new Button( comp, SWT.NULL);
		btnCalendarioGM.setSize(20, 20);
		btnCalendarioGM.setLocation(363,42);
		btnCalendarioGM.setImage( Util.libera(btnCalendarioGM, new Image(parent.getDisplay(),"src/img/calendar3.jpg")) );
		btnCalendarioGM.addMouseListener( new MouseAdapter() {
			public void mouseDown(MouseEvent evt ){
			}
			public void mouseUp(MouseEvent evt) {
				getCalendario(2);
				fcEmisionGM.getParametro().setEditable( true );
			}
		});
		
		// Loading runs last so that all four fields already exist when their values are set.
		if ( id == 2 || id == 4 || id == 5 || id == 7 )
			cargaDocumentWrapper();		
	}
	
	private void cargaDocumentWrapper(){
		
		try{
			
			// Only items whose "tipo-documento" is PELDATRA or GA are used, and a later matching
			// item overwrites an earlier one. An item lacking that attribute throws
			// NullPointerException, which ends the loop while keeping the values already set.
			if (docWrapper.existContainer("Referencias") ){
			
				AttrContainer atc = docWrapper.getContainer("Referencias");

				Enumeration enumeration =  atc.getItems();

				while (enumeration.hasMoreElements())
				{
	
					ContainerItem ci = (ContainerItem) enumeration.nextElement();
	
					Properties prop = ci.getAttributes();
	
					if ( prop.get("tipo-documento").equals("PELDATRA") ){
						manifiesto.setParametro( prop.getProperty("numero") );
						fcEmisionMFTO.setParametro( prop.getProperty("fecha") );
					}else if ( prop.get("tipo-documento").equals("GA") ){
						guiaMadre.setParametro( prop.getProperty("numero") );
						fcEmisionGM.setParametro( prop.getProperty("fecha") );
					}
				}
			
			}
	
		}catch( Exception e ){
			e.printStackTrace();
		}
		
	}

	/**
	 * Any tpFecha other than 1 writes the master-guide date. The chosen calendar is formatted by
	 * Util.getDate with mode 3.
	 */
	final void getCalendario( int tpFecha ){

		SWTCalendarDialog cal = new SWTCalendarDialog( comp );
		cal.open();
		Calendar c = cal.getCalendar();

		String fc = Util.getDate( 3, c );
		if ( tpFecha == 1 )
			fcEmisionMFTO.setParametro( fc );
		else
			fcEmisionGM.setParametro( fc );

	}

	/**
	 * A reference is added only when both its number and its date are non-empty. For example, with
	 * a manifest number but an empty date plus a complete master guide, cont ends at 1 and the
	 * list holds one GA/MADRE entry, so the method returns 1.
	 */
	public int setReferencias(){
		ObjectFactory objFactory = new ObjectFactory();
		int valid = 0;
		int cont = 0;
		try{
			DocumentoType.ReferenciasType.ReferenciaType refTp;
			DocumentoType.ReferenciasType refsTp = objFactory.createDocumentoTypeReferenciasType();
			if ( !fcEmisionMFTO.getText().equals("") && !manifiesto.getText().equals("") ){
				refTp = objFactory.createDocumentoTypeReferenciasTypeReferenciaType();
				String f = Util.transformaFecha( fcEmisionMFTO.getText() );
				refTp.setFecha( Util.validaFormFecha(f) );
				refTp.setNumero( manifiesto.getText() );
				refTp.setTipoDocumento( "PELDATRA" );
				refTp.setTipoReferencia( "REF" );
				refsTp.getReferencia().add( refTp );
				cont++;
			}
			if ( !fcEmisionGM.getText().equals("") && !guiaMadre.getText().equals("") ){
				refTp = objFactory.createDocumentoTypeReferenciasTypeReferenciaType();
				String f = Util.transformaFecha( fcEmisionGM.getText() );
				f = Util.validaFormFecha(f);
				refTp.setFecha( f );
				refTp.setNumero( guiaMadre.getText() );
				refTp.setTipoDocumento( "GA" );
				refTp.setTipoReferencia( "MADRE" );
				refsTp.getReferencia().add( refTp );
				cont++;
			}
			// The document is updated only when at least one entry was built; with none, an error
			// message is shown and 0 is returned.
			if ( cont != 0 ){
				documento.setReferencias( refsTp );
				valid = 1;	
			} else {
				MessageBox msnBox = new MessageBox( parent.getShell(), SWT.ICON_ERROR | SWT.YES );
				msnBox.setText("Referencias");
				msnBox.setMessage("Debe ingresar Referencias");
				msnBox.open();
			}
		}catch( Exception e){
			e.printStackTrace();
			MessageBox msnBox = new MessageBox( parent.getShell(), SWT.ICON_ERROR | SWT.YES );
			msnBox.setText("Referencias");
			msnBox.setMessage("Error en el ingreso de datos");
			msnBox.open();
		}
		return valid;
	}

}

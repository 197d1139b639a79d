/*
 * Builds the air-guide form inside a scrolled composite, with one component per section of the
 * Documento, each placed at fixed coordinates and filled by its get method. All sections share the
 * same Documento, action id and wrapper, so their set methods later write into one object. Saving
 * copies every section back, validates the Documento against the ga.schema JAXB context, and
 * writes XML to mensajes (send) or to the bulk-send container (copy), always with a copy in
 * backup. enviarGuia saves and then sends one guide through Start, enviarTodo sends every queued
 * guide, and getEstado reopens Principal to show status. The id decides the title suffix and which
 * buttons exist.
 */
package aereo.gui.principal;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Util;

import ga.gui.componentes.Cargos;
import ga.gui.componentes.Fechas;
import ga.gui.componentes.Items;
import ga.gui.componentes.Locaciones;
import ga.gui.componentes.Observaciones;
import ga.gui.componentes.OpTransporte;
import ga.gui.componentes.Participantes;
import ga.gui.componentes.Referencias;
import ga.gui.componentes.Transbordos;
import ga.schema.Documento;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Validator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;

import sms.soap.CarpetaDoc;
import sms.soap.Start;

public class GAForm {
	
	private Composite parent, composite;
	private ScrolledComposite sComposite;
	private Referencias ref;
	private Observaciones obs;
	private Items its;
	private Transbordos tra;
	private Cargos car;
	private Fechas fec;
	private Locaciones loc;
	private Participantes par;
	private OpTransporte opt;
	private Button enviarGuia, enviarTodo, grabar, estado;
	private Documento documento;
	private int id;
	/**
	 * Passed to Start.main before each send.
	 */
	private String[] smsArgs;
	/**
	 * True only when the most recent crearDocumento call wrote its files.
	 */
	private boolean isDocumento = false;
	private documentWrapper docW;
	
	public GAForm(Composite parent, Documento documento, int id, String[] sms, documentWrapper docW) {
		this.parent = parent;
		this.documento = documento;
		this.id = id;
		smsArgs = sms;
		this.docW = docW;
		initForm();
	}
	
	/**
	 * Any id other than 4 or 5 gives "", so the title has no suffix.
	 */
	private String getTpAccion(){
		switch (id){
			case 4:
				return "(Modificación)";
			case 5:
				return "(Aclaración)";
		}
		return "";
	}
	
	private void initForm() {
		try {
			sComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
			composite = new Composite(sComposite, SWT.NONE);
			composite.setSize(830, 810);
			String enc = "Guía Aérea";
			// Title width is estimated at 8 px per character and the suffix at 5. For example,
			// "Guía Aérea" (10 chars) gives 80 and "(Modificación)" (14 chars) gives 70, a total
			// of 150. The title then starts at (830-150)/2 = 340 and the suffix at 420.
			int encSize = enc.length() * 8;
			String tpAc = getTpAccion();
			int tpAcSize = tpAc.length() * 5;
			int total = encSize+tpAcSize;
			Label titulo = new Label(composite, SWT.CENTER);
			titulo.setSize(encSize,20);
			titulo.setLocation((830 - total)/2, 3);
			titulo.setFont(Util.libera(titulo, new Font(parent.getDisplay(), "Tahoma", 10, SWT.BOLD)));
			titulo.setText(enc);	
			titulo = new Label(composite, SWT.CENTER);
			titulo.setSize(tpAcSize,20);
			// The suffix sits 2 px lower than the title because its font is smaller.
			titulo.setLocation((830 - total)/2 + encSize, 5);
			titulo.setFont(Util.libera(titulo, new Font(parent.getDisplay(), "Tahoma", 8, SWT.NORMAL)));
			titulo.setText(tpAc);	
			opt = new OpTransporte(composite, documento, id, docW);
			opt.setUbicacion(10,20);
			opt.getOpTransporte();
			par = new Participantes(composite, documento, id, docW);
			par.setUbicacion(10,65);
			par.getParticipantes();
			fec = new Fechas(composite, documento, id, docW);
			fec.setUbicacion(10,270);
			fec.getFechas();
			loc = new Locaciones(composite, documento, id, docW);
			loc.setUbicacion(230,270);
			loc.getLocaciones();
			car = new Cargos(composite, documento, id, docW);
			car.setUbicacion(450,270);
			car.getCargos();
			its = new Items(composite, documento, id, docW);
			its.setUbicacion(10,350);			
			its.getItems();
			tra = new Transbordos(composite, documento,id, docW);
			tra.setUbicacion(10,555);
			tra.getTransbordos();
			ref = new Referencias(composite, documento,id, docW);
			ref.setUbicacion(420,555);
			ref.getReferencias();
			obs = new Observaciones(composite, documento,id, docW);
			obs.setUbicacion(420,635);
			obs.getObservaciones();
			getControles(10, 710);
			// Content is set after every child is added, and the composite keeps its fixed 830x810
			// size for scrolling.
			sComposite.setContent(composite);
		} catch (Exception e) {
			// A failure here leaves the form partly built and is only printed.
			e.printStackTrace();
		}
	}

	public void getControles(int x, int y){
		Group grupo = new Group(composite, SWT.NULL);
		grupo.setBounds(new Rectangle(x, y, 400, 70));
		
		grabar = new Button(grupo, SWT.NONE);
		grabar.setSize(100, 20);
		grabar.setText("Guardar Copia");
		// With id 7 "Guardar Copia" is the only button, so it is moved toward the middle of the
		// group.
		if (id !=7)	grabar.setLocation(70,15);
		else grabar.setLocation(150,25);
		grabar.setFont(Util.libera(grabar, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
		grabar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent evt){
			}
			public void mouseUp(MouseEvent evt){
				grabar();
			}
		});
		
		if (id !=7){
			enviarGuia = new Button(grupo, SWT.NONE);
			enviarGuia.setSize(100, 20);
			enviarGuia.setLocation(230,15);
			enviarGuia.setText("Enviar");
			enviarGuia.setFont(Util.libera(enviarGuia, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			enviarGuia.addMouseListener(new MouseAdapter(){
				public void mouseDown(MouseEvent evt){
				}
				public void mouseUp(MouseEvent evt){
					enviarGuia();
				}
			});
			
			if (id!=4 && id!=5){
				enviarTodo = new Button(grupo, SWT.NONE);
				enviarTodo.setSize(100, 20);
				enviarTodo.setLocation(70,40);
				enviarTodo.setText("Enviar Todo");
				enviarTodo.setFont(Util.libera(enviarTodo, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
				enviarTodo.addMouseListener(new MouseAdapter(){
					public void mouseDown(MouseEvent evt){
					}
					public void mouseUp(MouseEvent evt){
						enviarTodo();
					}
				});
			}
			
			estado = new Button(grupo, SWT.NONE);
			estado.setSize(100, 20);
			estado.setLocation(230,40);
			estado.setText("Ver Estado");
			// Disabled until enviarGuia succeeds. getEstado disables it again when there is no
			// reference number.
			estado.setEnabled(false);
			estado.setFont(Util.libera(estado, new Font(parent.getDisplay(), "Tahoma", 8, SWT.BOLD)));
			estado.addMouseListener(new MouseAdapter(){
				public void mouseDown(MouseEvent evt){
				}
				public void mouseUp(MouseEvent evt){
					getEstado();
				}
			});		
		}		
	}
	
	/**
	 * Closes the current shell before calling Principal.main with "6", the reference number and
	 * the action type.
	 */
	final void getEstado(){
		if (documento.getNumeroReferencia() != null && !documento.getNumeroReferencia().equals("")){
			MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.NO |SWT.ICON_INFORMATION);
			msn.setText("SDA");
			msn.setMessage("¿Desea ver el estado de la Guía " + documento.getNumeroReferencia() + "?");
			if (msn.open() == SWT.YES) {
				String[] args = {"6", documento.getNumeroReferencia(), documento.getTipoAccion()};
				parent.getShell().close();
				Principal.setModo("ga");
				Principal.main(args);
			}
		}else{
			MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
			msn.setText("SDA");
			msn.setMessage("El Documento primero debe ser enviado");
			msn.open();			
			estado.setEnabled(false);
		}		
	}

	/**
	 * Writes the guide into the mensajes folder and sends it immediately. Start reads smsArgs and
	 * returns non-zero from procesaEntrada on success.
	 */
	final void enviarGuia(){		
		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.NO |SWT.ICON_QUESTION);
		msnBox.setText("SDA");
		msnBox.setMessage("¿Está seguro de Enviar la Guía al Servicio Nacional de Aduanas?");
		if (msnBox.open() == SWT.YES) {
			int envioOk = 0;
			// Type 1 writes the guide into mensajes with the sender mark. If any section or the
			// schema check fails, isDocumento stays false and nothing is sent.
			crearDocumento(1);
			if (isDocumento){
				try{
					Start start = new Start();
					start.main(smsArgs);
					envioOk = start.procesaEntrada();
					if (envioOk != 0) {
						String nrRef = documento.getNumeroReferencia();
						String tpAccion = documento.getTipoAccion();
						// Maps the I, M and A codes to labels, and any other code is shown as is.
						if(tpAccion.equals("I")) tpAccion = "Ingreso (nuevo Documento)";
						else if(tpAccion.equals("M")) tpAccion = "Modificación";
						else if(tpAccion.equals("A")) tpAccion = "Aclaración";
						MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
						msn.setText("SDA");					
						msn.setMessage("La Guía " + nrRef + " de tipo "  + tpAccion + " fue enviada al Servicio Nacional de Aduanas");
						msn.open();
						// estado exists here, since it and the Enviar button are both created only
						// when id is not 7.
						estado.setEnabled(true);
					}else {
						MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
						msn.setText("SDA");					
						msn.setMessage("Error en el envío de la Guía. Posiblemente usted no tiene servicio de red en este momento");
						msn.open();
					}
					// mensajes is emptied whether or not the send succeeded; the catch empties it too.
					Util.cleanDir("mensajes");
				}catch (Exception e){
					e.printStackTrace();
					Util.cleanDir("mensajes");
					MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					msn.setText("SDA");
					msn.setMessage("Error en el envío de la Guía");
					msn.open();
				} 					
			}
		}
	}
	
	/**
	 * Sends every guide queued by "Guardar Copia". Each file is moved from the container into
	 * mensajes, the container is emptied if every move succeeded, and then Start sends the
	 * contents of mensajes; if that fails, the guides go back to the container.
	 */
	final void enviarTodo(){
		int envioOk = 0;
		File envMasivo = new File(Util.getPATH() + "/contenedor/envio-masivo-ga");
		// isDirectory is checked first, because listFiles returns null when the path is not a
		// directory.
		if (!envMasivo.isDirectory() || envMasivo.listFiles().length == 0){
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
			msnBox.setText("SDA");
			msnBox.setMessage("No existen Guías contenidas para ser enviadas");
			msnBox.open();	
		} else {
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.NO |SWT.ICON_QUESTION);
			msnBox.setText("SDA");
			msnBox.setMessage("Todos las Guías contenidas serán enviadas al Servicio Nacional de Aduanas");
			if (msnBox.open() == SWT.YES) {
				Start.sms_home = Util.getPATH();
				CarpetaDoc contenedor = new CarpetaDoc("envio-masivo-ga", Util.getPATH()+ "/contenedor/envio-masivo-ga");
				CarpetaDoc mensajes = new CarpetaDoc("mensajes", Util.getPATH()+ "/mensajes");
				sms.soap.Documento[] documentos = contenedor.getDocumentos();
				// Becomes false if any move throws. The container is then not emptied, so the
				// unmoved originals stay queued.
				boolean movidos = true;
				for (int j=0; j<documentos.length; j++)
					if(documentos[j] !=null)
						try{
							mensajes.mueveDocumento(documentos[j], true);
						}catch (Exception e){
							e.printStackTrace();
							movidos = false;
						}
				if (movidos) Util.cleanDir("contenedor/envio-masivo-ga");
				try{
					Start start = new Start();
					start.main(smsArgs);
					envioOk = start.procesaEntrada();
					if (envioOk != 0) {
						MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
						msn.setText("SDA");					
						msn.setMessage("Las Guías contenidas fueron enviadas al Servicio Nacional de Aduanas");
						msn.open();
					}else {
						for (int j=0; j<documentos.length; j++)
							if(documentos[j] !=null) contenedor.mueveDocumento(documentos[j], true);
						MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
						msn.setText("SDA");					
						msn.setMessage("Error en el envío de las Guías. Posiblemente usted no tiene servicio de red en este momento");
						msn.open();
					}
					Util.cleanDir("mensajes");
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	final void grabar(){
		crearDocumento(2);		
	}
	
	/**
	 * tpMensaje 1 writes into mensajes for immediate sending. Any other value queues the guide in
	 * envio-masivo-ga. Both write a copy to backup.
	 */
	private void crearDocumento(int tpMensaje) {
		int loop = 0;
		String nmGuia = "";
		try {
			// All three folders are created up front because FileOutputStream fails when the
			// parent directory is missing.
			File mensajes = new File(Util.getPATH() + "/mensajes");
			if (!mensajes.exists()) mensajes.mkdirs();
			File backup = new File(Util.getPATH() + "/contenedor/backup");
			if (!backup.exists()) backup.mkdirs();
			File masivo = new File(Util.getPATH() + "/contenedor/envio-masivo-ga");
			if (!masivo.exists()) masivo.mkdirs();
			// AbrirAction opens only type GA or PELDATRA with version "2.0".
			documento.setTipo("GA");
			documento.setVersion("2.0");
			// Reset so that an earlier successful save cannot let a failed one be sent.
			isDocumento = false;
			// loop becomes 1 once the sections pass, so the body runs a single time.
			do {
				// any section that fails its own validation aborts the save
				if (opt.setOpTransporte() != 1 || par.setParticipantes() != 1 || fec.setFechas() != 1
						|| loc.setLocaciones() != 1 || car.setCargos() != 1 || its.setItems() != 1) {
					return;
				}
				// The return value of setTransbordos is not checked, so this section never stops
				// the save.
				tra.setTransbordos();
				if (ref.setReferencias() != 1 || obs.setObservaciones() != 1) {
					return;
				}
				loop = 1;								
				JAXBContext jc = JAXBContext.newInstance("ga.schema");								
				Validator v = jc.createValidator();
				// A schema error throws ValidationException, which the catch reports as an invalid guide.
				boolean valid = v.validateRoot(documento);
				if (valid && loop == 1){
					Marshaller m = jc.createMarshaller();
			        m.setProperty("jaxb.formatted.output", Boolean.TRUE);
			        String xml1 = null, xml2 = null;
			        FileOutputStream out;
			        // The file name is derived from the reference number. With "SNA-GA-2.0-" in
			        // front, AbrirAction later reads "GA" from it.
			        nmGuia = Util.transformaNumeroRefANombreArchivo(documento.getNumeroReferencia());
			        if (tpMensaje==1) {
			        	xml1 = Util.getPATH() + "/mensajes/SNA-GA-2.0-" + nmGuia + ".xml";
			        	out = new FileOutputStream(xml1);
			        	// finally closes the stream even if marshal throws, and the exception
			        	// still reaches the outer catch.
			        	try { m.marshal(documento, out); } finally { out.close(); }
			        	// Only the mensajes copy gets the sender mark, and the backup copy below
			        	// is written without it.
			        	Util.setMarcaDocEnviado(xml1, "<id-sender>sda1.0</id-sender>");
			        } else {
			        	xml1 = Util.getPATH() + "/contenedor/envio-masivo-ga/SNA-GA-2.0-" + nmGuia + ".xml";
			        	out = new FileOutputStream(xml1);
			        	try { m.marshal(documento, out); } finally { out.close(); }
			        }
		        	// Written for both message types, so every saved guide can be reopened from
		        	// backup.
		        	xml2 = Util.getPATH() + "/contenedor/backup/SNA-GA-2.0-" + nmGuia + ".xml";
	        		out = new FileOutputStream(xml2);
	        		try { m.marshal(documento, out); } finally { out.close(); }
			        if (tpMensaje != 1) {
		        		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
						msnBox.setText("SDA");
						msnBox.setMessage("La Guía ha sido creada exitosamente en \\contenedor\\backup");
						msnBox.open();   
			        }
			        // Marks that this save succeeded. enviarGuia checks this flag before sending.
			        isDocumento = true;
				}
			}while(loop < 1);
		} catch (Exception e) {
			// JAXB, validation and I/O errors all end here, while a failed section check returns
			// silently above.
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
			msnBox.setText("SDA");
			msnBox.setMessage("Documento Inválido. Verifique el ingreso de todos los datos necesarios de la Guía");
			msnBox.open();			
		}	
	}
}

/*
 * Builds a scrollable SWT form for an air manifest and writes its data to disk as PELDATRA XML.
 * Five section components (OpTransporte, Locaciones, Itinerarios, Fechas, Observaciones) share one
 * Documento, each placed at a fixed height, and a button group below them depends on id. Save and
 * Send both go through crearDocumento, which has each section write into the Documento, validates
 * it with JAXB and marshals it to files. Save writes to the bulk-send container and to backup.
 * Send writes to mensajes and then runs Start on it. Send All first moves the container's files
 * into mensajes.
 */
package aereo.gui.principal;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import aereo.util.Util;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Validator;

import peldatra.gui.componentes.Fechas;
import peldatra.gui.componentes.Itinerarios;
import peldatra.gui.componentes.Locaciones;
import peldatra.gui.componentes.Observaciones;
import peldatra.gui.componentes.OpTransporte;
import peldatra.schema.Documento;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabFolder;

import sms.soap.CarpetaDoc;
import sms.soap.Start;

public class MFForm
{
	/**
	 * Host composite; its shell owns every message box, and getEstado closes that shell.
	 */
	private Composite parent;
	private Composite composite;
	private ScrolledComposite sComposite;
	private Observaciones obs;
	private Itinerarios iti;
	private Fechas fec;
	private Locaciones loc;
	private OpTransporte opt;
	private Button enviarPELDATRA, enviarTodo, grabar, estado;
	/**
	 * One object shared by all five sections; their setters fill it and crearDocumento validates
	 * and marshals it.
	 */
	private Documento documento;
	private int id;
	/**
	 * Handed unchanged to Start.main before every single or bulk send.
	 */
	private String [] smsArgs;
	/**
	 * Outcome of the latest crearDocumento call, read by enviarPeldatra right after that call.
	 */
	private boolean isDocumento = false;
	private documentWrapper docW;
	/**
	 * Passed to OpTransporte and shown as the reference number in the side group for ids 4 and 5.
	 */
	private String nroRefOrig;

	/**
	 * The whole UI is built here, so every field that initForm and the sections read is assigned
	 * before the call.
	 */
	public MFForm(Composite parent, Documento doc, int id, String[] sms, documentWrapper docW, String nroRefOrig)
	{
		this.parent = parent;
		this.documento = doc;
		this.id = id;
		this.smsArgs = sms;
		this.docW = docW;
		this.nroRefOrig = nroRefOrig;
		initForm();
	}

	/**
	 * Any id other than 4 or 5 gives an empty string, so the title's second label then reads "()".
	 */
	private String getTpAccion()
	{
		String str = "";
		switch(id)
		{
			case 4:
				str = "Modificación";
				break;
			case 5:
				str = "Aclaración";
				break;
		}
		return str;
	}

	private void initForm()
	{
		try
		{
			sComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);

			composite = new Composite(sComposite, SWT.NONE);
			composite.setSize(830, 810);

			String enc = "Manifiesto Aéreo";
			// Label widths assume 7 px per character. "Manifiesto Aéreo" has 16 characters, so 112
			// px; with id 4, "Modificación" has 12, so 84 px. The total of 196 centres the pair at
			// x = (830 - 196) / 2 = 317, and the second label starts at 317 + 112 = 429.
			int encSize = enc.length()*7;

			String tpAc = getTpAccion();
			int tpAcSize = tpAc.length()*7;

			int total = encSize + tpAcSize;

			Label titulo = new Label(composite, SWT.CENTER);
			titulo.setSize(encSize, 20);
  	 		titulo.setLocation((830-total)/2, 3);
			titulo.setFont(Util.libera(titulo, new Font(parent.getDisplay(),"Tahoma",10,SWT.BOLD)));
			titulo.setText(enc);

			titulo = new Label(composite, SWT.CENTER);
			titulo.setSize(tpAcSize, 20);
  	 		titulo.setLocation((830-total)/2+encSize, 5);
			titulo.setFont(Util.libera(titulo, new Font(parent.getDisplay(),"Tahoma",8, SWT.NORMAL)));
			titulo.setText("(" + tpAc + ")");

			// Sections stack down one column at y = 20, 190, 280, 460 and 550, all built on the
			// same documento, id and docW.
			opt = new OpTransporte(composite, documento, id, docW, nroRefOrig);
			opt.setUbicacion(10,20);
 	 		opt.getOpTransporte();

			loc = new Locaciones(composite, documento, id, docW);
			loc.setUbicacion(10,190);
 	 		loc.getLocaciones();

			iti = new Itinerarios(composite, documento, id, docW);
			iti.setUbicacion(10,280);
 	 		iti.getItinerarios();

			fec = new Fechas(composite, documento, id, docW);
			fec.setUbicacion(10,460);
 	 		fec.getFechas();

			obs = new Observaciones(composite, documento, id, docW);
			obs.setUbicacion(10,550);
 	 		obs.getObservaciones();

 	 		// The button group starts at y 730 and is 70 high, so it ends at 800, inside the
 	 		// composite's fixed height of 810.
 	 		getControles(10,730);

 	 		// The content is set only after all children exist, and because the composite has a
 	 		// fixed size the scrollbars cover the full 830x810 area.
 	 		sComposite.setContent(composite);

 	 		// GTK sizes a tab's page only once its folder is shown, so the pages are sized then.
 	 		parent.getDisplay().asyncExec(new Runnable()
 	 		{
 	 			public void run()
 	 			{
 	 				// The runnable runs later, once the event loop gets to it, and by then the
 	 				// form may be disposed; an empty array makes the loop do nothing in that case.
 	 				// Only the first item of each TabFolder that is a direct child gets resized.
 	 				Control[] hijos = composite.isDisposed() ? new Control[0] : composite.getChildren();
 	 				for(int i = 0; i < hijos.length; i++)
 	 					if(hijos[i] instanceof TabFolder)
 	 						((TabFolder)hijos[i]).getItem(0).getControl().setBounds(((TabFolder)hijos[i]).getClientArea());
 	 			}
 	 		});
		}
		catch(Exception e)
		{
			// A failure here is only printed, so the form may be shown with only some of its
			// sections.
			e.printStackTrace();
		}
	}

	/**
	 * Must run after composite exists. In the normal layout the buttons sit at x = 82, 264, 446
	 * and 628, 182 px apart on one row.
	 */
	public void getControles(int x, int y)
	{
		Group grupo = new Group(composite, SWT.NONE);
		grupo.setBounds(new Rectangle(x,y,810,70));


		grabar = new Button(grupo, SWT.NONE);
		grabar.setSize(100, 20);
		grabar.setText("Guardar Copia");
 	 	
 	 	// When id is 7, only the save button is created, placed on the right. enviarPELDATRA,
 	 	// enviarTodo and estado stay null.
 	 	if(id != 7)
 	 		grabar.setLocation(82,25);
 	 	else
 	 		grabar.setLocation(690,25);

		grabar.setFont(Util.libera(grabar, new Font(parent.getDisplay(),"Tahoma", 8,SWT.BOLD)));
		// The action fires on mouse release; mouseDown is overridden with an empty body.
		grabar.addMouseListener(new MouseAdapter()
		{
			public void mouseDown(MouseEvent evt){}
			public void mouseUp(MouseEvent evt)
			{
				grabar();
			}
		});

 	 	if(id != 7)
 	 	{
			enviarPELDATRA = new Button(grupo, SWT.NONE);
			enviarPELDATRA.setSize(100, 20);
  	 		enviarPELDATRA.setLocation(264,25
  	 		);
			enviarPELDATRA.setText("Enviar");
			enviarPELDATRA.setFont(Util.libera(enviarPELDATRA, new Font(parent.getDisplay(),"Tahoma",8,SWT.BOLD)));
			enviarPELDATRA.addMouseListener(new MouseAdapter()
			{
				public void mouseDown(MouseEvent evt){}
				public void mouseUp(MouseEvent evt)
				{
					enviarPeldatra();
				}
			});

 	 		if(id != 4 && id != 5) // si no es modificacion o aclaracion
 	 		{
   	 			enviarTodo = new Button(grupo, SWT.NONE);
				enviarTodo.setSize(100, 20);
	 	 		enviarTodo.setLocation(446,25);
				enviarTodo.setText("Enviar Todo");
				enviarTodo.setFont(Util.libera(enviarTodo, new Font(parent.getDisplay(),"Tahoma",8,SWT.BOLD)));
				enviarTodo.addMouseListener(new MouseAdapter()
				{
					public void mouseDown(MouseEvent evt){}
					public void mouseUp(MouseEvent evt)
					{
						enviarTodo();
					}
				});
 	 		}

			estado = new Button(grupo, SWT.NONE);
			estado.setSize(100, 20);
 	 		estado.setLocation(628,25);
			estado.setText("Ver Estado");
			// This stays disabled until a single send succeeds in enviarPeldatra.
			estado.setEnabled(false);
			estado.setFont(Util.libera(estado, new Font(parent.getDisplay(),"Tahoma",8,SWT.BOLD)));
			estado.addMouseListener(new MouseAdapter()
			{
				public void mouseDown(MouseEvent evt){}
				public void mouseUp(MouseEvent evt)
				{
					getEstado();
				}
			});

 	 		// This relayout uses enviarPELDATRA and estado, which exist in this branch because id is
 	 		// not 7 here.
 	 		if(id == 4 || id == 5) // si es modificacion o aclaracion
 	 		{
 	 			grupo.setBounds(new Rectangle(x,y,400,70));
 	 			grabar.setLocation(67,15);
 	 			enviarPELDATRA.setLocation(233,15);
 	 			estado.setLocation(233,40);

 	 			// This second group shows the action type from getTpAccion and the original
 	 			// reference number passed in.
 	 			grupo = new Group(composite, SWT.NONE);
 	 			grupo.setBounds(new Rectangle(x+410,y,300,70));
				Label l = new Label(grupo, SWT.NONE);
				l.setSize(80, 20);
  	 			l.setLocation(20,20);
				l.setFont(Util.libera(l, new Font(parent.getDisplay(),"Tahoma", 8,SWT.NORMAL)));
				l.setText("Tipo: ");

				l = new Label(grupo, SWT.NONE);
				l.setSize(100, 20);
  	 			l.setLocation(110,20);
				l.setFont(Util.libera(l, new Font(parent.getDisplay(),"Tahoma", 8,SWT.BOLD)));
				l.setText(getTpAccion());

				l = new Label(grupo, SWT.NONE);
				l.setSize(80, 20);
  	 			l.setLocation(20,40);
				l.setFont(Util.libera(l, new Font(parent.getDisplay(),"Tahoma", 8,SWT.NORMAL)));
				l.setText("Nro. Referencia: ");

				l = new Label(grupo, SWT.NONE);
				l.setSize(150, 20);
  	 			l.setLocation(110,40);
				l.setFont(Util.libera(l, new Font(parent.getDisplay(),"Tahoma", 8,SWT.BOLD)));
				l.setText(nroRefOrig);
 	 		}
 	 	}
	}



	/**
	 * Works only once documento has a non-empty reference number. On Yes it closes this window and
	 * restarts Principal in "peldatra" mode with "6", the reference and the action type as
	 * arguments.
	 */
	final void getEstado()
	{
			MessageBox msn;

			if(documento.getNumeroReferencia() != null && !documento.getNumeroReferencia().equals("") )
				{
					msn = new MessageBox(parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
					msn.setText("SDA");
					msn.setMessage("¿Desea ver el estado del Manifiesto " + documento.getNumeroReferencia() + "?");

					if(msn.open() == SWT.YES)
					{
						String[] args = new String[]{"6",documento.getNumeroReferencia(),documento.getTipoAccion()};
						parent.getShell().close();
						Principal.setModo("peldatra");
						Principal.main(args);
					}
				}
				else
				{
					msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
					msn.setText("SDA");
					msn.setMessage("El Documento primero debe ser enviado");
					msn.open();
					// Estado exists only when id is not 7, so it is never null here.
					estado.setEnabled(false);
				}
	}

	/**
	 * The order is: confirm, write the file to mensajes through crearDocumento(1), run Start on
	 * smsArgs, then report. procesaEntrada returning anything other than 0 counts as success.
	 */
	final void enviarPeldatra()
	{
		MessageBox msnBox;
		msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		msnBox.setText("SDA");
		msnBox.setMessage("¿Está seguro de Enviar el Manifiesto al Servicio Nacional de Aduanas?");
		if(msnBox.open() == SWT.YES)
		{
			int envioOk = 0;
			crearDocumento(1);

			// A send goes ahead only if this call to crearDocumento has fully written its files.
			if(isDocumento)
			try
			{
				Start start = new Start();
				start.main(smsArgs);
				envioOk = start.procesaEntrada();

				if(envioOk != 0) // Si el envio fue OK!
				{
					String nrRef = documento.getNumeroReferencia();
					String tpAccion = documento.getTipoAccion();

					// One-letter action codes become readable names; any other code is shown as it
					// is.
					if(tpAccion.equals("I"))
						tpAccion = "Ingreso (nuevo Documento)";
					else if(tpAccion.equals("M"))
						tpAccion = "Modificación";
					else if(tpAccion.equals("A"))
						tpAccion = "Aclaración";

					MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
					msn.setText("SDA");
					msn.setMessage("El Manifiesto " + nrRef + " de tipo " + tpAccion + " fue enviado al Servicio Nacional de Aduanas");
					msn.open();
					// The only place that enables estado, so Ver Estado works only after a
					// successful send in this window.
					estado.setEnabled(true);
				}
				else
				{
					MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					msn.setText("SDA");
					msn.setMessage("Error en el envío del Manifiesto. Posiblemente usted no tiene servicio de red en este momento");
					msn.open();
				}
				// This runs after both the success and failure messages; the catch cleans too.
				Util.cleanDir("mensajes"); // Borra los mensajes del dir. mensajes
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Util.cleanDir("mensajes");
				MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
				msn.setText("SDA");
				msn.setMessage("Error en el envío del Manifiesto");
				msn.open();
			}
		}
	}

	/**
	 * Bulk send of everything saved in the container. Because of short-circuit evaluation,
	 * listFiles is called only when the path is a directory, and an empty directory ends with a
	 * warning.
	 */
	final void enviarTodo()
	{
		int envioOk = 0;

		File envMasivo = new File(Util.getPATH() + "/contenedor/envio-masivo-peldatra");
		if(!envMasivo.isDirectory() || envMasivo.listFiles().length == 0)
		{
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_WARNING);
			msnBox.setText("SDA");
			msnBox.setMessage("No existen Manifiestos contenidos para ser enviados");
			msnBox.open();
			return;
		}
		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		msnBox.setText("SDA");
		msnBox.setMessage("Todos los Manifiestos contenidos serán enviados al Servicio Nacional de Aduanas");
		if(msnBox.open() == SWT.YES)
		{
			// The static home is set before the CarpetaDoc objects are built and before Start
			// runs.
			Start.sms_home = Util.getPATH();
			CarpetaDoc contenedor = new CarpetaDoc("envio-masivo-peldatra", Util.getPATH() + "/contenedor/envio-masivo-peldatra");
			CarpetaDoc mensajes = new CarpetaDoc("mensajes", Util.getPATH() + "/mensajes");

			sms.soap.Documento[] documentos = contenedor.getDocumentos();

	        boolean movidos = true;
	        // Null entries are skipped. A failed move is printed and clears movidos, but the loop
	        // goes on with the other documents.
	        for(int j = 0; j < documentos.length; j++)
	        {
	        	if(documentos[j] != null)
	        	try
	        	{
	        		mensajes.mueveDocumento(documentos[j], true);
	        	}
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        		movidos = false;
	        	}
	        }

	        // The container is emptied only if every move succeeded; an unmoved document stays.
	        if(movidos)
	        	Util.cleanDir("contenedor/envio-masivo-peldatra");

			// Start runs whether or not every move worked, and it sends whatever reached mensajes.
			try
			{
				Start start = new Start();
				start.main(smsArgs);
				envioOk = start.procesaEntrada();

				if(envioOk != 0) // Si el envio fue OK!
				{
					MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
					msn.setText("SDA");
					msn.setMessage("Los Manifiestos contenidos fueron enviados al Servicio Nacional de Aduanas");
					msn.open();
				}
				else
				{
					// The unsent manifests go back to the container before mensajes is cleaned.
					for(int j = 0; j < documentos.length; j++)
						if(documentos[j] != null)
							contenedor.mueveDocumento(documentos[j], true);
					MessageBox msn = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
					msn.setText("SDA");
					msn.setMessage("Error en el envío de los Manifiestos. Posiblemente usted no tiene servicio de red en este momento");
					msn.open();
				}
				Util.cleanDir("mensajes"); // Borra los mensajes del dir. mensajes
			}
			catch(Exception e)
			{
				// An exception from Start or from moving files back is only printed; no message
				// box is shown.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Save a copy: tpMensaje 2 writes to the bulk-send container and to backup, with no sender
	 * mark, and shows a confirmation.
	 */
	final void grabar()
	{
		crearDocumento(2);
	}


	// tpMensaje 1: envio directo (dir. mensajes); otro valor: copia en envio-masivo-peldatra
	private void crearDocumento(int tpMensaje)
	{
		// loop is set to 1 once every section accepts its data, so the do-while body runs exactly
		// once; an early return leaves it at 0.
		int loop = 0;
		String nmPeldatra = "";
		try
		{
			File mensajes = new File(Util.getPATH()+"/mensajes");
			if (!mensajes.exists()) mensajes.mkdirs();

			File backup = new File(Util.getPATH()+"/contenedor/backup");
			if (!backup.exists()) backup.mkdirs();

			File masivo = new File(Util.getPATH()+"/contenedor/envio-masivo-peldatra");
			if (!masivo.exists()) masivo.mkdirs();

			// Type and version are stamped on every call, before validation, so they are always in
			// the output.
			documento.setTipo("PELDATRA");
			documento.setVersion("2.0");
			isDocumento = false;

			do
			{
				// If any section's setter returns anything but 1, nothing is written and
				// isDocumento stays false.
				if(opt.setOpTransporte() != 1 || loc.setLocaciones() != 1 || iti.setItinerarios() != 1
						|| fec.setFechas() != 1 || obs.setObservaciones() != 1)
					return;

				loop = 1;

				// JAXB validation of the whole tree. If it reports invalid, no file is written, no
				// message is shown and isDocumento stays false; any exception it throws goes to
				// the catch below.
				JAXBContext jc = JAXBContext.newInstance("peldatra.schema");
				Validator v = jc.createValidator();
				boolean valid = v.validateRoot(documento);

				if ( valid && loop == 1)
				{
					//Crear un Marshaller
					Marshaller m = jc.createMarshaller();
					m.setProperty("jaxb.formatted.output", Boolean.TRUE);

					String xml1 = null;
					String xml2 = null;
					FileOutputStream out;

					// A null name leads to the error about '<' and '>'. Files are named
					// SNA-PELDATRA-2.0- plus this name, so saving the same reference again
					// overwrites the earlier files.
					nmPeldatra = Util.transformaNumeroRefANombreArchivo(documento.getNumeroReferencia());

					if(nmPeldatra != null)
					{
						if(tpMensaje == 1)
						{
							xml1 = Util.getPATH() + "/mensajes/SNA-PELDATRA-2.0-" + nmPeldatra + ".xml";
							out = new FileOutputStream(xml1);
							try { m.marshal(documento, out); } finally { out.close(); }
							// Only the directly sent file gets the sender mark; the container and
							// backup copies have none.
							Util.setMarcaDocEnviado(xml1, "<id-sender>sda1.0</id-sender>");
						}
						else
						{
							xml1 = Util.getPATH() + "/contenedor/envio-masivo-peldatra/SNA-PELDATRA-2.0-" + nmPeldatra + ".xml";
							out = new FileOutputStream(xml1);
							try { m.marshal(documento, out); } finally { out.close(); }
						}

						// The backup copy is written for both save and send, from the same
						// marshaller and Documento.
						xml2 = Util.getPATH() + "/contenedor/backup/SNA-PELDATRA-2.0-" + nmPeldatra + ".xml";
						out = new FileOutputStream(xml2);
						try { m.marshal(documento, out); } finally { out.close(); }

						// The tag rename runs after marshalling and only on xml1 and xml2, the
						// primary file and the backup.
						Util.setNuevoTag("itinerary", "itinerario", xml1);
						Util.setNuevoTag("itinerary", "itinerario", xml2);

						if(tpMensaje != 1)
						{
							// The confirmation appears only for a save; a send reports its result
							// later, in enviarPeldatra.
							MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
							msnBox.setText("SDA");
							msnBox.setMessage("El Manifiesto ha sido creado exitosamente en \\contenedor\\backup");
							msnBox.open();
						}

						// This is set only after every file is written; each call starts it false.
						isDocumento = true;
					}
					else
					{
						MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
						msnBox.setText("SDA");
						msnBox.setMessage("El Nro. de Referencia no debe contener los caracteres '<' o '>'");
						msnBox.open();
					}
				}
			}while(loop < 1);
		}
		catch(Exception e)
		{
			// Any exception, from JAXB, file I/O or the Util helpers, ends up in this one
			// invalid-document message. Because isDocumento is set last, it stays false.
			e.printStackTrace();
			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_ERROR);
			msnBox.setText("SDA");
			msnBox.setMessage("Documento Inválido. Verifique el ingreso de todos los datos necesarios del Manifiesto");
			msnBox.open();
		}
	}
}

/*
 * Builds documents with the generated ObjectFactory classes of three schema packages and checks
 * each with valida: an import manifest, that manifest with one required part removed, an
 * annulment, and an air waybill with optional fields unset. The manifest is also marshalled so the
 * XML element names can be checked as text.
 */
package peldatra.schema;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/** The xjc schemas take the documents the forms build. */
public class EsquemasTest {

	/** An import manifest as MFForm fills it: no observations, no sequence. */
	static Documento manifiesto() throws Exception {
		// Each nested type has its own factory method named after its nesting path; every part is
		// created empty, filled, then attached.
		ObjectFactory of = new ObjectFactory();
		Documento d = of.createDocumento();
		d.setTipo("PELDATRA");
		d.setVersion("2.0");
		d.setCondCarga("N");
		d.setNumeroReferencia("MF-1");
		d.setTipoManifiesto("I");
		DocumentoType.OpTransporteType op = of.createDocumentoTypeOpTransporteType();
		// The inner optransporte has to be created and set before its fields can be written
		// through getOptransporte.
		op.setOptransporte(of.createDocumentoTypeOpTransporteTypeOptransporteType());
		op.getOptransporte().setRegistroNave("CC-ABC");
		op.getOptransporte().setViaje("LA500");
		d.setOpTransporte(op);
		DocumentoType.ParticipacionesType ps = of.createDocumentoTypeParticipacionesType();
		// Two participations, CAER and EMI, with the same RUT go into the manifest schema's
		// participation list.
		for (String n : new String[] {"CAER", "EMI"}) {
			DocumentoType.ParticipacionesType.ParticipacionType p = of.createDocumentoTypeParticipacionesTypeParticipacionType();
			p.setNombre(n);
			p.setTipoId("RUT");
			p.setValorId("11111111-1");
			ps.getParticipacion().add(p);
		}
		d.setParticipaciones(ps);
		d.setTipoAccion("I");
		DocumentoType.LocacionesType ls = of.createDocumentoTypeLocacionesType();
		DocumentoType.LocacionesType.LocacionType l = of.createDocumentoTypeLocacionesTypeLocacionType();
		l.setNombre("PD");
		l.setCodigo("SCL");
		ls.getLocacion().add(l);
		d.setLocaciones(ls);
		// The itinerary is attached after setOpTransporte, through the same object, so d sees it.
		DocumentoType.OpTransporteType.OptransporteType.ItinerarioType it = of.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType();
		DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType t = of.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType();
		t.setLugar("LIM");
		it.getItinerary().add(t);
		d.getOpTransporte().getOptransporte().setItinerario(it);
		DocumentoType.FechasType fs = of.createDocumentoTypeFechasType();
		DocumentoType.FechasType.FechaType f = of.createDocumentoTypeFechasTypeFechaType();
		f.setNombre("FEM");
		f.setValor("01-02-2024");
		fs.getFecha().add(f);
		d.setFechas(fs);
		return d;
	}

	static boolean valida(String paquete, Object doc) {
		try {
			// Any exception, from building the context or validator or from the check itself, is
			// reported as false, so a false result does not say which part failed.
			return JAXBContext.newInstance(paquete).createValidator().validateRoot(doc);
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void manifiestoValidaYUsaLosNombresDelPlan() throws Exception {
		Documento d = manifiesto();
		assertTrue(valida("peldatra.schema", d));
		StringWriter w = new StringWriter();
		// A fresh context marshals into a StringWriter so the test can search the XML as text.
		JAXBContext.newInstance("peldatra.schema").createMarshaller().marshal(d, w);
		String xml = w.toString();
		// Attributes and elements are matched as fragments, some including the opening '<' of
		// their value, so a renamed element breaks the match.
		for (String s : new String[] {"tipo=\"PELDATRA\"", "version=\"2.0\"", "<numero-referencia>MF-1<", "<tipo-manifiesto>I<",
				"<OpTransporte>", "<optransporte>", "<Itinerario>", "<itinerary>", "<participacion>", "<valor-id>", "<Fechas>"})
			assertTrue(s + " en " + xml, xml.contains(s));
		// Nothing set observations, so the marshalled XML must not contain that element at all.
		assertFalse(xml.contains("Observaciones"));
	}

	@Test
	public void manifiestoSinParteObligatoriaNoValida() throws Exception {
		// Each case starts from a fresh manifest so only one required part is missing at a time:
		// first the dates, then every itinerary entry.
		Documento d = manifiesto();
		d.setFechas(null);
		assertFalse(valida("peldatra.schema", d));
		d = manifiesto();
		// Clearing the list keeps the Itinerario element but with no entries, which must still be
		// rejected.
		d.getOpTransporte().getOptransporte().getItinerario().getItinerary().clear();
		assertFalse(valida("peldatra.schema", d));
	}

	@Test
	public void anulacionValida() throws Exception {
		peldatra.anulacion.schema.ObjectFactory of = new peldatra.anulacion.schema.ObjectFactory();
		peldatra.anulacion.schema.Documento d = of.createDocumento();
		// The annulment schema types the server id as a BigInteger.
		d.setIdDocumentoServidor(new BigInteger("42"));
		d.setNumeroReferencia("MF-1");
		d.setTipo("PELDATRA");
		d.setTipoAccion("N");
		d.setVersion("2.0");
		peldatra.anulacion.schema.DocumentoType.ParticipacionesType ps = of.createDocumentoTypeParticipacionesType();
		// Here participaciones holds a single participation set directly, not a list as in the
		// manifest schema.
		ps.setParticipacion(of.createDocumentoTypeParticipacionesTypeParticipacionType());
		ps.getParticipacion().setNombre("EMI");
		ps.getParticipacion().setTipoId("RUT");
		ps.getParticipacion().setValorId("11111111-1");
		d.setParticipaciones(ps);
		peldatra.anulacion.schema.DocumentoType.ObservacionesType os = of.createDocumentoTypeObservacionesType();
		peldatra.anulacion.schema.DocumentoType.ObservacionesType.ObservacionType o = of.createDocumentoTypeObservacionesTypeObservacionType();
		// The reason goes in as an MOT observation.
		o.setNombre("MOT");
		o.setContenido("Duplicado");
		os.getObservacion().add(o);
		d.setObservaciones(os);
		assertTrue(valida("peldatra.anulacion.schema", d));
	}

	/** GAForm writes nothing when this fails: a participant without id, an item without volume. */
	@Test
	public void guiaSinLoOpcionalValida() throws Exception {
		ga.schema.ObjectFactory of = new ga.schema.ObjectFactory();
		ga.schema.Documento d = of.createDocumento();
		d.setTipo("GA");
		d.setVersion("2.0");
		d.setNumeroReferencia("GA-1");
		d.setTipoAccion("I");
		d.setOpTransporte(of.createDocumentoTypeOpTransporteType());
		d.getOpTransporte().setOptransporte(of.createDocumentoTypeOpTransporteTypeOptransporteType());
		d.getOpTransporte().getOptransporte().setSentidoOperacion("I");
		d.getOpTransporte().getOptransporte().setViaje("LA500");
		d.setParticipaciones(of.createDocumentoTypeParticipacionesType());
		// The participant has names but no id type or value, which stay unset.
		ga.schema.DocumentoType.ParticipacionesType.ParticipacionType p = of.createDocumentoTypeParticipacionesTypeParticipacionType();
		p.setNombre("CNTE");
		p.setNombres("Exportadora");
		d.getParticipaciones().getParticipacion().add(p);
		d.setFechas(of.createDocumentoTypeFechasType());
		ga.schema.DocumentoType.FechasType.FechaType f = of.createDocumentoTypeFechasTypeFechaType();
		f.setNombre("FEM");
		f.setValor("01-02-2024");
		d.getFechas().getFecha().add(f);
		d.setLocaciones(of.createDocumentoTypeLocacionesType());
		ga.schema.DocumentoType.LocacionesType.LocacionType l = of.createDocumentoTypeLocacionesTypeLocacionType();
		l.setNombre("PD");
		l.setCodigo("SCL");
		d.getLocaciones().getLocacion().add(l);
		d.setCargos(of.createDocumentoTypeCargosType());
		ga.schema.DocumentoType.CargosType.CargoType c = of.createDocumentoTypeCargosTypeCargoType();
		// An empty amount string must still validate.
		c.setMonto("");
		c.setMoneda("USD");
		c.setCondPago("PP");
		c.setTipoCargo("FLET");
		d.getCargos().getCargo().add(c);
		d.setItems(of.createDocumentoTypeItemsType());
		ga.schema.DocumentoType.ItemsType.ItemType i = of.createDocumentoTypeItemsTypeItemType();
		i.setNumeroItem("1");
		i.setCargaPeligrosa("N");
		i.setCantidad(new BigDecimal("2"));
		i.setPesoBruto(new BigDecimal("10.5"));
		i.setUnidadPeso("KG");
		d.getItems().getItem().add(i);
		// The totals repeat the single item's count and weight; totalItem counts items, here one.
		d.setTotalBultos(new BigInteger("2"));
		d.setTotalPeso(new BigDecimal("10.5"));
		d.setUnidadPeso("KG");
		d.setParcial("N");
		d.setTotalItem(BigInteger.ONE);
		d.setReferencias(of.createDocumentoTypeReferenciasType());
		ga.schema.DocumentoType.ReferenciasType.ReferenciaType r = of.createDocumentoTypeReferenciasTypeReferenciaType();
		r.setFecha("01-02-2024");
		r.setNumero("MF-1");
		r.setTipoDocumento("PELDATRA");
		r.setTipoReferencia("REF");
		d.getReferencias().getReferencia().add(r);
		assertTrue(valida("ga.schema", d));
	}
}

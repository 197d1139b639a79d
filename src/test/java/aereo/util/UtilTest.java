/*
 * Pins down the Util helpers behind form input: the RUT check digit, date formatting and parsing,
 * and turning a reference into a file name.
 */
package aereo.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The rules the forms rest on: RUT check digit, date entry and the reference as a file name. */
public class UtilTest {

	@Test
	public void rut() {
		// Modulo 11 with weights 2 to 7 from the right: for 12345678,
		// 8·2+7·3+6·4+5·5+4·6+3·7+2·2+1·3 = 138, 138 mod 11 = 6, and 11 - 6 = 5.
		assertTrue(Util.isRutValido("12345678-5"));
		assertTrue(Util.isRutValido("96543210-8"));
		assertFalse(Util.isRutValido("96543210-9"));
		assertTrue(Util.isRutValido("10000013-K")); // 11 - remainder = 10
		assertTrue(Util.isRutValido("10000013-k"));
		assertTrue(Util.isRutValido("10000004-0")); // 11 - remainder = 11
		assertFalse(Util.isRutValido("10000004-11"));
		assertFalse(Util.isRutValido("12.345.678-5"));
		assertFalse(Util.isRutValido("123456785"));
		assertFalse(Util.isRutValido(""));
		assertFalse(Util.isRutValido(null));
	}

	@Test
	public void fechas() {
		Calendar c = new GregorianCalendar(2024, Calendar.MAY, 6, 9, 5);
		assertEquals("06-05-2024", Util.getDate(3, c));
		assertEquals("06-05-2024 09:05", Util.getDate(1, c));
		// typed or loaded emission dates
		assertEquals("06-05-2024", Util.validaFormFecha(Util.transformaFecha("06-05-2024")));
		// Surrounding spaces are trimmed, single-digit day and month are padded, slashes and dots
		// count as separators, and a trailing time is dropped.
		assertEquals("06-05-2024", Util.validaFormFecha(Util.transformaFecha(" 6/5/2024 ")));
		assertEquals("06-05-2024", Util.validaFormFecha(Util.transformaFecha("06.05.2024 09:05")));
		String[] malas = {"31-02-2024", "2024-05-06", "06-05", "hoy", ""};
		for (int i = 0; i < malas.length; i++)
			try {
				Util.validaFormFecha(Util.transformaFecha(malas[i]));
				// fail throws an AssertionError, which this catch does not take, so a bad date
				// that gets through still fails the test.
				fail(malas[i]);
			} catch (IllegalArgumentException e) {
			}
	}

	@Test
	public void nombreArchivo() {
		assertEquals("MF-2024-0001", Util.transformaNumeroRefANombreArchivo("MF-2024-0001"));
		assertEquals("MF_2024_1", Util.transformaNumeroRefANombreArchivo("MF/2024\\1"));
		assertNull(Util.transformaNumeroRefANombreArchivo("MF<1>"));
		assertNull(Util.transformaNumeroRefANombreArchivo("MF>1"));
	}
}

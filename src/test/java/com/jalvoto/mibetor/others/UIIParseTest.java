/*
 * Checks both tag-string parsers on their samples, on codes outside the V1 lookup tables, and on
 * strings that are too short or null. It also checks that UIIHelper.Combine writes a string that
 * Parse reads back with the same fields.
 */
package com.jalvoto.mibetor.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UIIParseTest {

	private static String fields(UIIParseBase uii) {
		return uii.getProductName() + " " + uii.getDegree() + " " + uii.getContent() + " " + uii.getProductDate()
				+ " " + uii.getBatchNumber() + " " + uii.getSerialNumber();
	}

	@Test
	public void samplesGiveTheirOwnFields() {
		assertEquals("贵州茅台酒 53 500 2012-05-11 2011-047 334", fields(UIIHelper.Parse("241521000100104108585E18AB06014E")));
		assertEquals("茅台飞天酒 53 500 2012-03-30 123456 13", fields(UIIV1Helper.Parse("0115210F41010420008F120061F8000D")));
	}

	@Test
	public void v1CodesMapThroughTheTablesAndFallBackOutsideThem() {
		// product 0, degree 2, content 2
		assertEquals("贵州茅台酒 38 250 2012-03-30 123456 13", fields(UIIV1Helper.Parse("0115210F41000840008F120061F8000D")));
		// product 9, degree 63, content 31: outside the tables
		assertEquals("茅台飞天酒 53 500 2012-03-30 123456 13", fields(UIIV1Helper.Parse("0115210F4109FFE0008F120061F8000D")));
		assertNull(UIIV1Helper.Parse("0115210F41"));
		assertNull(UIIV1Helper.Parse(null));
	}

	@Test
	public void combineWritesWhatParseReads() {
		UIIHelper uii = (UIIHelper) UIIHelper.Parse("241521000100104108585E18AB06014E");
		// A class outside the table reads back as an empty class number, while the other fields
		// and the spec of 12 survive the round trip.
		uii.setClassNumber((byte) 5);	// outside the class table
		UIIParseBase again = UIIHelper.Parse(uii.Combine());
		assertEquals(fields(uii), fields(again));
		assertEquals(12, again.getSpec());
		assertEquals("", again.getClassNumber());
	}
}

/*
 * Checked exception the barcode encoder throws for text it rejects.
 */
package com.sankuai.meituanhd.common.barcode;

public final class BarcodeException extends Exception {
	
	public BarcodeException() { }

	public BarcodeException(String message) {
		super(message);
	}
}

package com.sankuai.meituanhd.common.barcode;

/**
 * The modules of one Code 128 symbol, one character each: '1' is a bar, '0' a space.
 */
public final class BarcodePattern {

	private final String modules;

	public BarcodePattern(String modules) {
		this.modules = modules;
	}

	public int length() {
		return modules.length();
	}

	public boolean get(int i) {
		return modules.charAt(i) == '1';
	}
}

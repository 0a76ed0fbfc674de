/*
 * Collects the text inside an sres element during a SAX parse, leaving it in result afterwards.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class SresXmlHandler extends DefaultHandler {
	public String result = "";
	private boolean inSres = false;

	@Override
	public final void characters(char[] chars, int start, int length)
			throws SAXException {
		if (inSres) {
			// Each call appends to result, so it holds all chunks delivered while inside
			// sres.
			this.result += new String(chars, start, length);
		}
		super.characters(chars, start, length);
	}

	@Override
	public final void endElement(String localName, String name, String qName)
			throws SAXException {
		// The second argument is the one SAX passes as the local name, whatever the parameter is
		// called.
		if (name.equals("sres")) {
			inSres = false;
		}
		super.endElement(localName, name, qName);
	}

	@Override
	public final void startElement(String localName, String name,
			String qName, Attributes qAtts) throws SAXException {
		// Starting a new sres element clears result, so only the last sres element's text
		// survives.
		if (name.equals("sres")) {
			this.result = "";
			inSres = true;
		}
		super.startElement(localName, name, qName, qAtts);
	}
}

/*
 * HTML document that ignores the text attributes when asked for a font and always returns the
 * application's default font.
 */
package talvatra;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

class ThemedHtmlDocument extends HTMLDocument {
	final ThemeProvider owner;

	ThemedHtmlDocument(ThemeProvider w, StyleSheet styleSheet) {
		super(styleSheet);
		owner = w;
	}

	public Font getFont(AttributeSet set) {
		return ComponentFactory2.getDefaultFont();
	}
}

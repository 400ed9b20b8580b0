package talvatra;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * HTML editor kit whose documents show their text in the look and feel's label font rather than
 * the fonts the HTML names.
 */
class ThemeProvider extends HTMLEditorKit {
    @Override
    public Document createDefaultDocument() {
        StyleSheet styles = new StyleSheet();
        styles.addStyleSheet(getStyleSheet());
        ThemedHtmlDocument document = new ThemedHtmlDocument(this, styles);
        document.setParser(getParser());
        document.setAsynchronousLoadPriority(4);
        document.setTokenThreshold(100);
        return document;
    }
}

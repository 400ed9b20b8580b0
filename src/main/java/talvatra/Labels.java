/*
 * Every shown text passes through localize, which returns it unchanged, so the many named
 * pass-through forms give back their argument. Fixed button and dialog texts come from their own
 * methods, several of which are aliases returning the same string. withEllipsis and toProgressText
 * append SUFFIX for labels that open a dialog or describe a running step.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Common button and dialog texts, and the one place texts pass through before they are shown
 * (the program is English only, so the pass-through forms return their text as it is).
 */
public final class Labels {

    /** The marker that ends a label which opens a further dialog. */
    public static final String SUFFIX = "...";

    private Labels() {
    }

    /**
     * Returns the text as given, null included; the pass-through forms below delegate here, so
     * what all of them show can be changed in this one method.
     */
    public static String localize(String text) {
        return text;
    }

    /**
     * The forms from here to toActionTitle differ only in name; each returns localize of its
     * argument.
     */
    public static String get(String text) {
        return localize(text);
    }

    public static String translate(String text) {
        return localize(text);
    }

    public static String format(String text) {
        return localize(text);
    }

    public static String text(String text) {
        return localize(text);
    }

    public static String label(String text) {
        return localize(text);
    }

    public static String message(String text) {
        return localize(text);
    }

    public static String title(String text) {
        return localize(text);
    }

    public static String toTitle(String text) {
        return localize(text);
    }

    public static String getLabel(String text) {
        return localize(text);
    }

    public static String menuText(String text) {
        return localize(text);
    }

    public static String toMenuLabel(String text) {
        return localize(text);
    }

    public static String withMnemonic(String text) {
        return localize(text);
    }

    /**
     * Same as withEllipsis: "Options" gives "Options...".
     */
    public static String dialogLabel(String text) {
        return withEllipsis(text);
    }

    public static String toActionText(String text) {
        return localize(text);
    }

    public static String toActionLabel(String text) {
        return localize(text);
    }

    public static String toActionTitle(String text) {
        return localize(text);
    }

    /** The label of an action that opens a dialog first: "Browse" gives "Browse...". */
    public static String withEllipsis(String text) {
        return localize(text) + SUFFIX;
    }

    /** The text of a running step: "Verifying connection" gives "Verifying connection...". */
    public static String toProgressText(String text) {
        return localize(text) + SUFFIX;
    }

    /**
     * Alias of toProgressText.
     */
    public static String progressText(String text) {
        return toProgressText(text);
    }

    /**
     * Builds the message for a rejected field from its label, trimmed and with one trailing colon
     * removed. "Port: " trims to "Port:", loses the colon and gives "The value of 'Port' is
     * invalid."; a null label gives empty quotes.
     */
    public static String invalidValue(String fieldLabel) {
        String name = fieldLabel == null ? "" : fieldLabel.trim();
        if (name.endsWith(":")) {
            name = name.substring(0, name.length() - 1);
        }
        return "The value of '" + name + "' is invalid.";
    }

    /**
     * The absolute path, resolved against the current directory for a relative file; it is not
     * shortened for display.
     */
    public static String displayPath(@NotNull File file) {
        return file.getAbsolutePath();
    }

    /** A plain label with the given text, added to parent. */
    public static JLabel create(String text, @NotNull Container parent) {
        // Adds the label to parent through ComponentFactory and returns it as a JLabel.
        return (JLabel) ComponentFactory.addTo(new JLabel(text), parent);
    }

    public static String getTitle() {
        return "TalvaTra";
    }

    public static String okText() {
        return "OK";
    }

    /**
     * Alias of okText.
     */
    public static String getOkButtonText() {
        return okText();
    }

    public static String closeLabel() {
        return "Close";
    }

    /**
     * The text of the Cancel button.
     */
    public static String getButtonLabel() {
        return "Cancel";
    }

    public static String clear() {
        return "Clear";
    }

    public static String back() {
        return "< Back";
    }

    /**
     * getBackLabel and backButtonText both return the same "< Back" text as back.
     */
    public static String getBackLabel() {
        return back();
    }

    public static String backButtonText() {
        return back();
    }

    public static String next() {
        return "Next >";
    }

    public static String finish() {
        return "Finish";
    }

    /**
     * getFinishButtonText and finishButtonText are aliases of finish.
     */
    public static String getFinishButtonText() {
        return finish();
    }

    public static String finishButtonText() {
        return finish();
    }

    public static String help() {
        return "Help";
    }

    public static String getChangeLabel() {
        return "Change";
    }

    /**
     * Alias of getChangeLabel.
     */
    public static String changeButtonText() {
        return getChangeLabel();
    }

    public static String getSelectLabel() {
        return "Select";
    }

    public static String getNameLabel() {
        return "Name";
    }

    /**
     * "Browse...", built through withEllipsis because browsing opens a further dialog.
     */
    public static String getBrowseText() {
        return withEllipsis("Browse");
    }

    public static String getAddButtonText() {
        return "Add";
    }

    public static String getEditButtonText() {
        return "Edit";
    }

    public static String getDeleteButtonText() {
        return "Delete";
    }

    public static String getAddProxyTitle() {
        return "Add Proxy";
    }

    public static String getEditProxyTitle() {
        return "Edit Proxy";
    }

    public static String fileFilterDescription() {
        return "All Files";
    }
}

/*
 * Stand-in for the iText 5 class of this name (iText is AGPL, which this project does not take):
 * only the members the app calls, handing the work on to OpenPDF (com.lowagie.text).
 */
package com.itextpdf.text;

public class Document {
    final com.lowagie.text.Document document = new com.lowagie.text.Document();

    /** The OpenPDF document that does the work. */
    public com.lowagie.text.Document toOpenPdf() {
        return document;
    }

    public void open() {
        document.open();
    }

    public void close() {
        document.close();
    }

    public boolean add(Element element) throws DocumentException {
        try {
            return document.add(element.toOpenPdf());
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public boolean addTitle(String title) {
        return document.addTitle(title);
    }

    public boolean addSubject(String subject) {
        return document.addSubject(subject);
    }

    public boolean addKeywords(String keywords) {
        return document.addKeywords(keywords);
    }

    public boolean addAuthor(String author) {
        return document.addAuthor(author);
    }

    public boolean addCreator(String creator) {
        return document.addCreator(creator);
    }
}

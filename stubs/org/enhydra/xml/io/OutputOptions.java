// Stand-in for XMLC's OutputOptions (XMLC is not served): the options a page is written out with;
// once marked read-only they can't be changed.
package org.enhydra.xml.io;

import java.util.HashMap;

public class OutputOptions {
    public static final int FORMAT_AUTO = 0;

    private final HashMap options = new HashMap();
    private boolean readOnly = false;

    private void set(String name, Object value) {
        if (readOnly) {
            throw new IllegalStateException("OutputOptions are read-only");
        }
        options.put(name, value);
    }

    public void markReadOnly() {
        readOnly = true;
    }

    public void setFormat(int format) {
        set("format", format);
    }

    public void setEncoding(String encoding) {
        set("encoding", encoding);
    }

    public void setPrettyPrinting(boolean prettyPrinting) {
        set("prettyPrinting", prettyPrinting);
    }

    public void setEnableXHTMLCompatibility(boolean enable) {
        set("enableXHTMLCompatibility", enable);
    }

    public void setUseAposEntity(boolean useAposEntity) {
        set("useAposEntity", useAposEntity);
    }

    public void setIndentSize(int indentSize) {
        set("indentSize", indentSize);
    }

    public void setPreserveSpace(boolean preserveSpace) {
        set("preserveSpace", preserveSpace);
    }

    public void setOmitXMLHeader(boolean omit) {
        set("omitXMLHeader", omit);
    }

    public void setOmitDocType(boolean omit) {
        set("omitDocType", omit);
    }

    public void setOmitEncoding(boolean omit) {
        set("omitEncoding", omit);
    }

    public void setDropHtmlSpanIds(boolean drop) {
        set("dropHtmlSpanIds", drop);
    }

    public void setOmitAttributeCharEntityRefs(boolean omit) {
        set("omitAttributeCharEntityRefs", omit);
    }

    public void setPublicId(String publicId) {
        set("publicId", publicId);
    }

    public void setSystemId(String systemId) {
        set("systemId", systemId);
    }

    public void setMIMEType(String mimeType) {
        set("MIMEType", mimeType);
    }
}

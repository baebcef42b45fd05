// Stand-in for XMLC's LazyDocument (XMLC is not served): a document whose nodes carry the numbers
// of the template nodes they come from.
package org.enhydra.xml.lazydom;

import org.enhydra.xml.io.OutputOptions;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public interface LazyDocument extends Document {
    void makeTemplateNode(int id);

    Text createTemplateTextNode(String text, int id, String preFormattedText);

    Attr createTemplateAttribute(String name, int id);

    void setPreFormatOutputOptions(OutputOptions options);

    // The node that comes from template node id
    Node getNodeById(int id);
}

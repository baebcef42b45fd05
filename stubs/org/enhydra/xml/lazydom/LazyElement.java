// Stand-in for XMLC's LazyElement (XMLC is not served): an element numbered as a template node.
package org.enhydra.xml.lazydom;

import org.w3c.dom.Element;

public interface LazyElement extends Element {
    void makeTemplateNode(int id);

    void setPreFormattedText(String text);
}

// Stand-in for XMLC's LazyHTMLDocument (XMLC is not served), on Xerces's HTML document: a template
// document, or a page's copy of one in which each node keeps its template node's number.
// Xerces makes elements of its own classes in getDocumentElement, cloneNode and importNode: this
// document makes its own.
package org.enhydra.xml.lazydom.html;

import java.util.HashMap;

import org.apache.html.dom.HTMLDocumentImpl;
import org.enhydra.xml.io.OutputOptions;
import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class LazyHTMLDocument extends HTMLDocumentImpl implements LazyDocument {
    private static final String NODE_ID = "org.enhydra.xml.lazydom.nodeId";

    private final HashMap nodesById = new HashMap();
    private OutputOptions preFormatOutputOptions = null;

    public LazyHTMLDocument() {
    }

    // A copy of the template document
    public LazyHTMLDocument(TemplateDOM template) {
        copyChildren(template.getDocument(), this);
    }

    void setNodeId(Node node, int id) {
        node.setUserData(NODE_ID, Integer.valueOf(id), null);
        nodesById.put(Integer.valueOf(id), node);
    }

    public Node getNodeById(int id) {
        return (Node)nodesById.get(Integer.valueOf(id));
    }

    public void makeTemplateNode(int id) {
        setNodeId(this, id);
    }

    public Element createTemplateElement(String tagName, int id, String preFormattedText) {
        Element element = newElement(tagName);
        setNodeId(element, id);
        return element;
    }

    public Text createTemplateTextNode(String text, int id, String preFormattedText) {
        Text node = createTextNode(text);
        setNodeId(node, id);
        return node;
    }

    public Attr createTemplateAttribute(String name, int id) {
        Attr attribute = createAttribute(name);
        setNodeId(attribute, id);
        return attribute;
    }

    public void setPreFormatOutputOptions(OutputOptions options) {
        preFormatOutputOptions = options;
    }

    private Element newElement(String tagName) {
        if (tagName.equalsIgnoreCase("INPUT")) {
            return new HTMLInputElementImpl(this, tagName);
        }
        return new LazyHTMLElement(this, tagName);
    }

    public synchronized Element getDocumentElement() {
        for (Node child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element)child;
            }
        }
        Element html = newElement("HTML");
        appendChild(html);
        return html;
    }

    public Node cloneNode(boolean deep) {
        LazyHTMLDocument copy = new LazyHTMLDocument();
        copy.preFormatOutputOptions = preFormatOutputOptions;
        if (deep) {
            copy.copyChildren(this, copy);
        }
        return copy;
    }

    // Copies the children of a node of another document under a node of this one
    private void copyChildren(Node from, Node to) {
        for (Node child = from.getFirstChild(); child != null; child = child.getNextSibling()) {
            Node copy;
            if (child instanceof Element) {
                Element element = newElement(((Element)child).getTagName());
                NamedNodeMap attributes = child.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Attr attribute = (Attr)attributes.item(i);
                    Attr attributeCopy = createAttribute(attribute.getName());
                    attributeCopy.setValue(attribute.getValue());
                    copyNodeId(attribute, attributeCopy);
                    element.setAttributeNode(attributeCopy);
                }
                copyChildren(child, element);
                copy = element;
            } else {
                copy = importNode(child, false);
            }
            copyNodeId(child, copy);
            to.appendChild(copy);
        }
    }

    private void copyNodeId(Node from, Node to) {
        Integer id = (Integer)from.getUserData(NODE_ID);
        if (id != null) {
            setNodeId(to, id.intValue());
        }
    }
}

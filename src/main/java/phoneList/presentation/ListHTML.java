/*
 * Builds an HTML phone-list page: a table with a header row and one "personRow" row whose cells
 * hold a first name, a last name, a phone number and an Edit link. A template tree is built once,
 * in the static initializer, and each instance gets its own lazy document made from that template
 * by buildDocument. Elements with an id are reached by their template node numbers and kept in
 * fields after the first lookup; syncWithDocument points those fields at the nodes of a given
 * tree. The setText methods fill a cell's text, and cloneNode copies the whole document into a new
 * instance.
 */
package phoneList.presentation;

import org.enhydra.xml.io.OutputOptions;
import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.LazyElement;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.lazydom.html.LazyHTMLDocument;
import org.enhydra.xml.lazydom.html.LazyHTMLElement;
import org.enhydra.xml.xmlc.XMLObject;
import org.enhydra.xml.xmlc.dom.XMLCDomFactory;
import org.enhydra.xml.xmlc.dom.XMLCDomFactoryCache;
import org.enhydra.xml.xmlc.dom.lazydom.LazyDomFactory;
import org.enhydra.xml.xmlc.dom.lazydom.LazyHTMLDomFactory;
import org.enhydra.xml.xmlc.html.HTMLObject;
import org.enhydra.xml.xmlc.html.HTMLObjectImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLElement;

public class ListHTML extends HTMLObjectImpl
   implements XMLObject, HTMLObject
{

   /**
    * Template node numbers of the elements that carry an id; each matches the number given to that
    * element in buildTemplateSubDocument, e.g. 36 for the A element with id "editLink" and 20 for
    * the TR with id "personRow". The getters only look an element up while its number is 0 or
    * more.
    */
   private int elementIdEditLink = 36;
   private int elementIdFirstName = 23;
   private int elementIdLastName = 27;
   private int elementIdPersonRow = 20;
   private int elementIdPhoneNumber = 31;

   /**
    * Elements found so far; each stays null until its getter, its setText method or
    * syncWithDocument fills it, and is then reused without another lookup.
    */
   private LazyHTMLElement elementEditLink;
   private LazyHTMLElement elementFirstName;
   private LazyHTMLElement elementLastName;
   private LazyHTMLElement elementPersonRow;
   private LazyHTMLElement elementPhoneNumber;


   public static final Class XMLC_GENERATED_CLASS = ListHTML.class;

   public static final String XMLC_SOURCE_FILE =
   "phoneList/presentation/List.html";

   /**
    * Static and declared above the static initializer, so it is already set when that initializer
    * calls buildTemplateSubDocument; with the order reversed it would still be null there.
    */
   private static final XMLCDomFactory fDOMFactory =
   XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);

   /**
    * The document of this instance, set only by buildDocument; every lookup by node number goes
    * through it.
    */
   private LazyDocument fLazyDocument;

   /**
    * Output settings shared by all instances; filled once in the static initializer and then
    * marked read-only.
    */
   private static final OutputOptions fPreFormatOutputOptions;

   /**
    * Creates a new presentation object for the designated XML/HTML document.
    */
   public ListHTML()
   {
      super();
      // Built straight away, so the getters and setText methods have a document to look elements
      // up in.
      buildDocument();

   }

   /**
    * Creates a new presentation object, building the document only if requested.
    *
    * @param buildDOM whether to build the document.
    */
   public ListHTML(boolean buildDOM)
   {
      super();
      // With false no document is built: fLazyDocument stays null until buildDocument is called,
      // and the element getters and setText methods read it.
      if (buildDOM)
      {
         buildDocument();
      }
   }

   /**
    * Duplicates this presentation object instance.
    *
    * @param that the presentation object being duplicated.
    */
   public ListHTML(ListHTML that)
   {
      super();
      // Deep copy of the other instance's document, keeping its MIME type and encoding so the copy
      // is written out the same way.
      super.setDocument((Document)that.getDocument().cloneNode(true),
         that.getMIMEType(),that.getEncoding());
      // Brings the element fields in line with the copied document rather than leaving them empty.
      syncAccessMethods();
   }

   /**
    * Builds a new document.
    */
   public void buildDocument()
   {
      // Each call makes a fresh document from the one shared template, so two instances never
      // share nodes; the cast is needed because createDocument taking a template is called on
      // LazyDomFactory.
      fLazyDocument = (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);
      fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);
      // Same encoding as the output options, so the page is written as ISO-8859-1.
      super.setDocument(fLazyDocument,"text/html","ISO-8859-1");
   }
   /**
    * Source node number: 0
    * Source node depth: 0
    */
   private static LazyHTMLDocument buildTemplateSubDocument()
   {
      LazyHTMLDocument document = null;
      Attr attribute = null;
      Element element = null;
      Node node = null;
      //Source node number: 0
      //Source node depth: 0
      document = (LazyHTMLDocument)fDOMFactory.createDocument(null, "HTML", null);
      ((LazyDocument)document).makeTemplateNode(0);

      // Template function parent node
      Element _node0 = document.getDocumentElement();
      ((LazyElement)_node0).makeTemplateNode(1);
      ((LazyElement)_node0).setPreFormattedText("<HTML>");

            // Nodes are numbered depth first from 0, the document, to 41, and each attribute and
            // its text child count as nodes too; these are the numbers the elementId fields hold.
            // The third argument is the markup the node is written as while unchanged, such as
            // "<HEAD>".
            element = document.createTemplateElement("HEAD", 2, "<HEAD>");
            _node0.appendChild(element);

            // Template function parent node
            Element _node1 = element;

                  element = document.createTemplateElement("TITLE", 3, "<TITLE>");
                  _node1.appendChild(element);

                  // Template function parent node
                  Element _node2 = element;

                        // A text node gets its value and its output form; they differ only where
                        // markup is needed, as with node 19, whose value is a no-break space
                        // written as "&nbsp;".
                        node = ((LazyDocument)document).createTemplateTextNode("Phone List", 4, "Phone List");
                        _node2.appendChild(node);

            element = document.createTemplateElement("BODY", 5, "<BODY>");
            _node0.appendChild(element);

            // Template function parent node
            Element _node3 = element;

                  element = document.createTemplateElement("H1", 6, "<H1>");
                  _node3.appendChild(element);

                  // Template function parent node
                  Element _node4 = element;

                        node = ((LazyDocument)document).createTemplateTextNode("Phone List", 7, "Phone List");
                        _node4.appendChild(node);

                  element = document.createTemplateElement("TABLE", 8, "<TABLE summary=\"Phone list\">");
                  _node3.appendChild(element);

                  // Template function parent node
                  Element _node5 = element;

                        // The summary attribute takes number 9 and its value, a text child, takes
                        // 10, so the TABLE at 8 is followed by 9 and 10 before the header row at
                        // 11.
                        attribute = ((LazyDocument)document).createTemplateAttribute("summary", 9);
                        _node5.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node6 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("Phone list", 10, "Phone list");
                              _node6.appendChild(node);

                        element = document.createTemplateElement("TR", 11, "<TR>");
                        _node5.appendChild(element);

                        // Template function parent node
                        Element _node7 = element;

                              element = document.createTemplateElement("TH", 12, "<TH>");
                              _node7.appendChild(element);

                              // Template function parent node
                              Element _node8 = element;

                                    node = ((LazyDocument)document).createTemplateTextNode("First name", 13, "First name");
                                    _node8.appendChild(node);

                              element = document.createTemplateElement("TH", 14, "<TH>");
                              _node7.appendChild(element);

                              // Template function parent node
                              Element _node9 = element;

                                    node = ((LazyDocument)document).createTemplateTextNode("Last name", 15, "Last name");
                                    _node9.appendChild(node);

                              element = document.createTemplateElement("TH", 16, "<TH>");
                              _node7.appendChild(element);

                              // Template function parent node
                              Element _node10 = element;

                                    node = ((LazyDocument)document).createTemplateTextNode("Phone number", 17, "Phone number");
                                    _node10.appendChild(node);

                              element = document.createTemplateElement("TH", 18, "<TH>");
                              _node7.appendChild(element);

                              // Template function parent node
                              Element _node11 = element;

                                    node = ((LazyDocument)document).createTemplateTextNode("\u00A0", 19, "&nbsp;");
                                    _node11.appendChild(node);

                        // Node 20, the one row that holds the person cells; elementIdPersonRow
                        // keeps this number.
                        element = document.createTemplateElement("TR", 20, "<TR id=\"personRow\">");
                        _node5.appendChild(element);

                        // Template function parent node
                        Element _node12 = element;

                              attribute = ((LazyDocument)document).createTemplateAttribute("id", 21);
                              _node12.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node13 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("personRow", 22, "personRow");
                                    _node13.appendChild(node);

                              element = document.createTemplateElement("TD", 23, "<TD id=\"firstName\">");
                              _node12.appendChild(element);

                              // Template function parent node
                              Element _node14 = element;

                                    attribute = ((LazyDocument)document).createTemplateAttribute("id", 24);
                                    _node14.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node15 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("firstName", 25, "firstName");
                                          _node15.appendChild(node);

                                    // Placeholder text under the first-name cell, the cell that
                                    // setTextFirstName passes to doSetText; the last-name and
                                    // phone cells follow the same pattern at 30 and 34.
                                    node = ((LazyDocument)document).createTemplateTextNode("dummy_first", 26, "dummy_first");
                                    _node14.appendChild(node);

                              element = document.createTemplateElement("TD", 27, "<TD id=\"lastName\">");
                              _node12.appendChild(element);

                              // Template function parent node
                              Element _node16 = element;

                                    attribute = ((LazyDocument)document).createTemplateAttribute("id", 28);
                                    _node16.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node17 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("lastName", 29, "lastName");
                                          _node17.appendChild(node);

                                    node = ((LazyDocument)document).createTemplateTextNode("dummy_last", 30, "dummy_last");
                                    _node16.appendChild(node);

                              element = document.createTemplateElement("TD", 31, "<TD id=\"phoneNumber\">");
                              _node12.appendChild(element);

                              // Template function parent node
                              Element _node18 = element;

                                    attribute = ((LazyDocument)document).createTemplateAttribute("id", 32);
                                    _node18.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node19 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("phoneNumber", 33, "phoneNumber");
                                          _node19.appendChild(node);

                                    node = ((LazyDocument)document).createTemplateTextNode("dummy_phone", 34, "dummy_phone");
                                    _node18.appendChild(node);

                              element = document.createTemplateElement("TD", 35, "<TD>");
                              _node12.appendChild(element);

                              // Template function parent node
                              Element _node20 = element;

                                    // Node 36, the link; its href carries a placeholder id in the
                                    // query string, and no setText method writes to it, so only
                                    // getElementEditLink gives access to it.
                                    element = document.createTemplateElement("A", 36, "<A href=\"EditPresentation.po?id=dummy_id\" id=\"editLink\">");
                                    _node20.appendChild(element);

                                    // Template function parent node
                                    Element _node21 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("href", 37);
                                          _node21.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node22 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("EditPresentation.po?id=dummy_id", 38, "EditPresentation.po?id=dummy_id");
                                                _node22.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("id", 39);
                                          _node21.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node23 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("editLink", 40, "editLink");
                                                _node23.appendChild(node);

                                          node = ((LazyDocument)document).createTemplateTextNode("Edit", 41, "Edit");
                                          _node21.appendChild(node);

      // The static initializer wraps this tree in a TemplateDOM; instances get copies made from
      // that, never this tree itself.
      return document;
   }

   /**
    * Provides a duplicate of this presentation object instance.
    *
    * @param deep checked by cloneDeepCheck before copying.
    * @return a new presentation object holding a copy of this document.
    */
   public Node cloneNode(boolean deep)
   {
      // Whatever deep is, once cloneDeepCheck returns the copy constructor clones the document
      // with cloneNode(true), so the whole tree is copied.
      cloneDeepCheck(deep);
      return new ListHTML(this);
   }

   /**
    * One static factory for every instance.
    */
   protected final XMLCDomFactory getDomFactory()
   {
      return fDOMFactory;
   }

   /**
    * Returns the "editLink" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "editLink".
    */
   public HTMLElement getElementEditLink()
   {
      // The first call looks the element up by its node number in this instance's document and
      // keeps it; later calls return the field. With a negative number the lookup is skipped and
      // the field is returned as it is, null if never set.
      if (elementEditLink == null && elementIdEditLink >= 0)
      {
         elementEditLink = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdEditLink);
      }
      return elementEditLink;
   }

   /**
    * Returns the "firstName" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "firstName".
    */
   public HTMLElement getElementFirstName()
   {
      if (elementFirstName == null && elementIdFirstName >= 0)
      {
         elementFirstName = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdFirstName);
      }
      return elementFirstName;
   }

   /**
    * Returns the "lastName" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "lastName".
    */
   public HTMLElement getElementLastName()
   {
      if (elementLastName == null && elementIdLastName >= 0)
      {
         elementLastName = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdLastName);
      }
      return elementLastName;
   }

   /**
    * Returns the "personRow" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "personRow".
    */
   public HTMLElement getElementPersonRow()
   {
      if (elementPersonRow == null && elementIdPersonRow >= 0)
      {
         elementPersonRow = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdPersonRow);
      }
      return elementPersonRow;
   }

   /**
    * Returns the "phoneNumber" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "phoneNumber".
    */
   public HTMLElement getElementPhoneNumber()
   {
      if (elementPhoneNumber == null && elementIdPhoneNumber >= 0)
      {
         elementPhoneNumber = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdPhoneNumber);
      }
      return elementPhoneNumber;
   }

   /**
    * Sets the text of the "firstName" element.
    * @param text text to place under the element.
    */
   public void setTextFirstName(String text)
   {
      // Same lazy lookup as getElementFirstName, so setting the text also fills the cached field.
      if (elementFirstName == null && elementIdFirstName >= 0)
      {
         elementFirstName = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdFirstName);
      }
      doSetText(elementFirstName, text);
   }

   /**
    * Sets the text of the "lastName" element.
    * @param text text to place under the element.
    */
   public void setTextLastName(String text)
   {
      if (elementLastName == null && elementIdLastName >= 0)
      {
         elementLastName = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdLastName);
      }
      doSetText(elementLastName, text);
   }

   /**
    * Sets the text of the "phoneNumber" element.
    * @param text text to place under the element.
    */
   public void setTextPhoneNumber(String text)
   {
      if (elementPhoneNumber == null && elementIdPhoneNumber >= 0)
      {
         elementPhoneNumber = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdPhoneNumber);
      }
      doSetText(elementPhoneNumber, text);
   }

   /**
    * Set the access members to the nodes.
    */
   protected void syncWithDocument(Node node)
   {
      // Walks the tree from node depth first; each element whose id is one of the five names
      // becomes the cached field, and its number is set back to the one from the template.
      if (node instanceof Element)
      {
         String name = ((Element)node).getAttribute("id");
         // DOM getAttribute gives an empty string when there is no id, so such elements are passed
         // over but their children are still visited.
         if (name.length() != 0)
         {
            if (name.equals("editLink"))
            {
                  elementIdEditLink = 36;
                  elementEditLink = (LazyHTMLElement)node;
            }
            else if (name.equals("firstName"))
            {
                  elementIdFirstName = 23;
                  elementFirstName = (LazyHTMLElement)node;
            }
            else if (name.equals("lastName"))
            {
                  elementIdLastName = 27;
                  elementLastName = (LazyHTMLElement)node;
            }
            else if (name.equals("personRow"))
            {
                  elementIdPersonRow = 20;
                  elementPersonRow = (LazyHTMLElement)node;
            }
            else if (name.equals("phoneNumber"))
            {
                  elementIdPhoneNumber = 31;
                  elementPhoneNumber = (LazyHTMLElement)node;
            }
         }
      }

      // Children are visited whatever kind of node this is, so elements under the document node
      // are found too. If two elements share an id, the one visited last is kept.
      Node child = node.getFirstChild();
      while (child != null)
      {
         syncWithDocument(child);
         child = child.getNextSibling();
      }
   }

   static
   {
      // Runs once when the class is loaded; every instance's document is made from this template.
      LazyHTMLDocument template = buildTemplateSubDocument();
      fTemplateDocument = new TemplateDOM(template);

      // Auto format, ISO-8859-1, no pretty printing, spaces kept, and XML header, doctype and
      // encoding not omitted; the public and system ids and MIME type are left null.
      fPreFormatOutputOptions = new OutputOptions();
      fPreFormatOutputOptions.setFormat(OutputOptions.FORMAT_AUTO);
      fPreFormatOutputOptions.setEncoding("ISO-8859-1");
      fPreFormatOutputOptions.setPrettyPrinting(false);
      fPreFormatOutputOptions.setEnableXHTMLCompatibility(false);
      fPreFormatOutputOptions.setUseAposEntity(true);
      fPreFormatOutputOptions.setIndentSize(4);
      fPreFormatOutputOptions.setPreserveSpace(true);
      fPreFormatOutputOptions.setOmitXMLHeader(false);
      fPreFormatOutputOptions.setOmitDocType(false);
      fPreFormatOutputOptions.setOmitEncoding(false);
      fPreFormatOutputOptions.setDropHtmlSpanIds(false);
      fPreFormatOutputOptions.setOmitAttributeCharEntityRefs(false);
      fPreFormatOutputOptions.setPublicId(null);
      fPreFormatOutputOptions.setSystemId(null);
      fPreFormatOutputOptions.setMIMEType(null);
      // Marked read-only before any instance exists, since all instances hold this same object.
      fPreFormatOutputOptions.markReadOnly();
   }
   /**
    * Declared after the static initializer that assigns it; as a blank final it is set exactly
    * once there, before any buildDocument call reads it.
    */
   private static final TemplateDOM fTemplateDocument;
}

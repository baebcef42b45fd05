/*
 * Builds and serves an HTML page for editing one phone-list entry. The page has a heading that
 * shows a first and last name, a GET form with first, last and phone text inputs plus hidden
 * action and id fields, and Update and Cancel buttons. A static initializer builds one shared
 * template tree when the class loads, and every node in it is tagged with a sequence number. Each
 * instance then makes its own lazy document from that template through buildDocument. Six
 * accessors find the elements that carry an id by their template number on first use and cache
 * them, and setTextFirst and setTextLast fill the two heading spans. The copy constructor clones
 * another instance's tree and then resyncs those cached references against the clone.
 */
package phoneList.presentation;

import org.enhydra.xml.io.OutputOptions;
import org.enhydra.xml.lazydom.LazyDocument;
import org.enhydra.xml.lazydom.LazyElement;
import org.enhydra.xml.lazydom.TemplateDOM;
import org.enhydra.xml.lazydom.html.HTMLInputElementImpl;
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
import org.w3c.dom.html.HTMLInputElement;

public class EditHTML extends HTMLObjectImpl
   implements XMLObject, HTMLObject
{

   /**
    * Template node numbers of the six id-bearing elements, passed to getNodeById. Each must equal
    * the number given when buildTemplateSubDocument creates that element: 14 is the SPAN with id
    * "first", created in the H1 heading. syncWithDocument writes the same constants back, so a
    * renumbered template must be changed in all three places.
    */
   private int elementIdFirst = 14;
   /**
    * 41 is the INPUT with id "first_text" and name "first" in the form's first table row.
    */
   private int elementIdFirstText = 41;
   /**
    * 90 is the hidden INPUT with id and name "id", whose template value is the placeholder
    * dummy_id.
    */
   private int elementIdId = 90;
   /**
    * 19 is the SPAN with id "last" that follows the first-name span and a single space text node
    * in the heading.
    */
   private int elementIdLast = 19;
   /**
    * 57 is the INPUT with id "last_text" and name "last" in the second table row.
    */
   private int elementIdLastText = 57;
   /**
    * 72 is the INPUT with id "phone_text" and name "phone" in the third table row.
    */
   private int elementIdPhoneText = 72;

   /**
    * Cached element references, each paired with a number above. Each starts null and is filled
    * either on the first getter or setter call for it, or by syncWithDocument. Once set it is
    * returned without any further lookup.
    */
   private LazyHTMLElement elementFirst;
   private HTMLInputElementImpl elementFirstText;
   private HTMLInputElementImpl elementId;
   private LazyHTMLElement elementLast;
   private HTMLInputElementImpl elementLastText;
   private HTMLInputElementImpl elementPhoneText;

   /**
    * Values of the name attributes that the template gives its controls and its form. "action" and
    * "id" are the hidden inputs, "add" and "cancel" the two buttons, "first", "last" and "phone"
    * the text inputs, and "form" the FORM element, which the page script reaches as document.form.
    */
   public static final String NAME_action = "action";
   public static final String NAME_add = "add";
   public static final String NAME_cancel = "cancel";
   public static final String NAME_first = "first";
   public static final String NAME_form = "form";
   public static final String NAME_id = "id";
   public static final String NAME_last = "last";
   public static final String NAME_phone = "phone";


   /**
    * Public constant holding this class object. Nothing in this class reads it.
    */
   public static final Class XMLC_GENERATED_CLASS = EditHTML.class;

   /**
    * Public constant holding an HTML page path. Nothing in this class reads it.
    */
   public static final String XMLC_SOURCE_FILE =
   "phoneList/presentation/Edit.html";

   /**
    * Shared factory taken from the cache by the LazyHTMLDomFactory class. It is declared and
    * initialized before the static block, so textual initialization order guarantees it is ready
    * when buildTemplateSubDocument calls fDOMFactory.createDocument during class loading.
    * buildDocument casts it to LazyDomFactory and relies on the cached factory being of that kind.
    */
   private static final XMLCDomFactory fDOMFactory =
   XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);

   /**
    * The per-instance document that the element getters and text setters query with getNodeById.
    * Only buildDocument assigns it, so it stays null after the copy constructor and after
    * EditHTML(false).
    */
   private LazyDocument fLazyDocument;

   /**
    * Output options shared by every instance. They are assigned once in the static block and then
    * marked read-only there.
    */
   private static final OutputOptions fPreFormatOutputOptions;

   /**
    * Creates a new presentation object for the designated XML/HTML document.
    */
   public EditHTML()
   {
      // The superclass is set up first so that buildDocument can hand it the new document through
      // setDocument.
      super();
      buildDocument();

   }

   /**
    * Creates a new presentation object, building the document only if requested.
    *
    * @param buildDOM whether to build the document.
    */
   public EditHTML(boolean buildDOM)
   {
      // Callers passing false get an object with no document. fLazyDocument then stays null, so
      // getNodeById-based lookups in the getters and setters need buildDocument to be called
      // first.
      super();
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
   public EditHTML(EditHTML that)
   {
      super();
      // cloneNode(true) copies that's whole tree, so edits to either object never show in the
      // other. The MIME type and encoding are carried over unchanged instead of being reset to the
      // values that buildDocument uses.
      super.setDocument((Document)that.getDocument().cloneNode(true),
         that.getMIMEType(),that.getEncoding());
      // Runs only after setDocument, so the cloned tree is already in place. The cached element
      // fields of this new object start null and must end up referring to nodes in the clone
      // rather than in that's document.
      syncAccessMethods();
   }

   /**
    * Builds a new document.
    */
   public void buildDocument()
   {
      // Each instance gets its own lazy document created against the one static template, while
      // the template itself is left untouched. This is why many page objects can share a single
      // tree that is built once.
      fLazyDocument = (LazyHTMLDocument)((LazyDomFactory)fDOMFactory).createDocument(fTemplateDocument);
      // Attaches the read-only shared options that the static block set up, including ISO-8859-1
      // encoding and no pretty printing.
      fLazyDocument.setPreFormatOutputOptions(fPreFormatOutputOptions);
      // The encoding given here is ISO-8859-1, which matches the encoding stored in
      // fPreFormatOutputOptions. Changing one without the other would declare a charset that
      // differs from the one the options write.
      super.setDocument(fLazyDocument,"text/html","ISO-8859-1");
   }
   /**
    * Source node number: 0
    * Source node depth: 0
    */
   private static LazyHTMLDocument buildTemplateSubDocument()
   {
      // Working locals reused for every node. The _nodeN locals below hold each parent so that
      // children can be appended after element and attribute have moved on.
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

            // createTemplateElement takes the tag name, the node number and the exact start-tag
            // text, attributes included. The attributes are then added one by one as separate
            // numbered nodes.
            element = document.createTemplateElement("HEAD", 2, "<HEAD>");
            _node0.appendChild(element);

            // Template function parent node
            Element _node1 = element;

                  element = document.createTemplateElement("TITLE", 3, "<TITLE>");
                  _node1.appendChild(element);

                  // Template function parent node
                  Element _node2 = element;

                        // The title keeps placeholder names. No member of this class reaches this
                        // text node, because it has no id.
                        node = ((LazyDocument)document).createTemplateTextNode("Editing dummy_first dummy_last", 4, "Editing dummy_first dummy_last");
                        _node2.appendChild(node);

                  // The start-tag text already spells out both attributes. They are still built as
                  // nodes 6 to 9 so that the DOM tree carries them too.
                  element = document.createTemplateElement("SCRIPT", 5, "<SCRIPT language=\"JavaScript\" type=\"text/javascript\">");
                  _node1.appendChild(element);

                  // Template function parent node
                  Element _node3 = element;

                        // Attribute values are stored as a text child of the Attr node, each with
                        // its own number, not as a plain string value.
                        attribute = ((LazyDocument)document).createTemplateAttribute("language", 6);
                        _node3.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node4 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("JavaScript", 7, "JavaScript");
                              _node4.appendChild(node);

                        attribute = ((LazyDocument)document).createTemplateAttribute("type", 8);
                        _node3.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node5 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("text/javascript", 9, "text/javascript");
                              _node5.appendChild(node);

                        // The script body defines UpdateData, which submits the form named form,
                        // and Cancel, which opens ListPresentation.po in the same window. Unlike
                        // the other text nodes, it is given null rather than a preformatted
                        // string.
                        node = ((LazyDocument)document).createTemplateTextNode("<!--\nfunction UpdateData(){\n  document.form.submit();\n}\nfunction Cancel(){\n  window.open(\"ListPresentation.po\",\"_self\"); \n}\n\n//-->\n",10, null);
                        _node3.appendChild(node);

            // BODY, number 11, is the parent of the H1, the FORM, the button TABLE and the two
            // trailing P elements.
            element = document.createTemplateElement("BODY", 11, "<BODY>");
            _node0.appendChild(element);

            // Template function parent node
            Element _node6 = element;

                  element = document.createTemplateElement("H1", 12, "<H1>");
                  _node6.appendChild(element);

                  // Template function parent node
                  Element _node7 = element;

                        // The heading reads "Editing", then the first-name span, a single space,
                        // then the last-name span.
                        node = ((LazyDocument)document).createTemplateTextNode("Editing ", 13, "Editing ");
                        _node7.appendChild(node);

                        // Number 14 is the value held in elementIdFirst. The span's text child at
                        // 203 holds dummy_first until setTextFirst puts in the real name.
                        element = document.createTemplateElement("SPAN", 14, "<SPAN id=\"first\">");
                        _node7.appendChild(element);

                        // Template function parent node
                        Element _node8 = element;

                              attribute = ((LazyDocument)document).createTemplateAttribute("id", 15);
                              _node8.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node9 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("first", 16, "first");
                                    _node9.appendChild(node);

                              // Placeholder name text, replaced when setTextFirst is called.
                              node = ((LazyDocument)document).createTemplateTextNode("dummy_first", 17, "dummy_first");
                              _node8.appendChild(node);

                        node = ((LazyDocument)document).createTemplateTextNode(" ", 18, " ");
                        _node7.appendChild(node);

                        // Number 19 is the value held in elementIdLast, and its placeholder text
                        // dummy_last sits at 224.
                        element = document.createTemplateElement("SPAN", 19, "<SPAN id=\"last\">");
                        _node7.appendChild(element);

                        // Template function parent node
                        Element _node10 = element;

                              attribute = ((LazyDocument)document).createTemplateAttribute("id", 20);
                              _node10.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node11 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("last", 21, "last");
                                    _node11.appendChild(node);

                              node = ((LazyDocument)document).createTemplateTextNode("dummy_last", 22, "dummy_last");
                              _node10.appendChild(node);

                  // The form submits with GET to DoActionPresentation.po. Its name "form" is what
                  // lets the script's document.form find it.
                  element = document.createTemplateElement("FORM", 23, "<FORM action=\"DoActionPresentation.po\" method=\"GET\" name=\"form\">");
                  _node6.appendChild(element);

                  // Template function parent node
                  Element _node12 = element;

                        attribute = ((LazyDocument)document).createTemplateAttribute("action", 24);
                        _node12.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node13 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("DoActionPresentation.po", 25, "DoActionPresentation.po");
                              _node13.appendChild(node);

                        attribute = ((LazyDocument)document).createTemplateAttribute("method", 26);
                        _node12.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node14 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("GET", 27, "GET");
                              _node14.appendChild(node);

                        attribute = ((LazyDocument)document).createTemplateAttribute("name", 28);
                        _node12.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node15 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("form", 29, "form");
                              _node15.appendChild(node);

                        // The layout table of the three input rows sits inside the form, so its
                        // inputs are submitted with it.
                        element = document.createTemplateElement("TABLE", 30, "<TABLE summary=\"Edit\" width=\"274\">");
                        _node12.appendChild(element);

                        // Template function parent node
                        Element _node16 = element;

                              attribute = ((LazyDocument)document).createTemplateAttribute("summary", 31);
                              _node16.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node17 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("Edit", 32, "Edit");
                                    _node17.appendChild(node);

                              attribute = ((LazyDocument)document).createTemplateAttribute("width", 33);
                              _node16.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node18 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("274", 34, "274");
                                    _node18.appendChild(node);

                              element = document.createTemplateElement("TR", 35, "<TR>");
                              _node16.appendChild(element);

                              // Template function parent node
                              Element _node19 = element;

                                    element = document.createTemplateElement("TD", 36, "<TD align=\"right\">");
                                    _node19.appendChild(element);

                                    // Template function parent node
                                    Element _node20 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("align", 37);
                                          _node20.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node21 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("right", 38, "right");
                                                _node21.appendChild(node);

                                          // Label cell for the first-name input. It has no id, so
                                          // no accessor reaches it.
                                          node = ((LazyDocument)document).createTemplateTextNode("First name:", 39, "First name:");
                                          _node20.appendChild(node);

                                    element = document.createTemplateElement("TD", 40, "<TD>");
                                    _node19.appendChild(element);

                                    // Template function parent node
                                    Element _node22 = element;

                                          // Number 41 is the value held in elementIdFirstText. The
                                          // value attribute starts as the placeholder first_text,
                                          // and the input submits under the name "first".
                                          element = document.createTemplateElement("INPUT", 41, "<INPUT id=\"first_text\" name=\"first\" type=\"text\" value=\"first_text\">");
                                          _node22.appendChild(element);

                                          // Template function parent node
                                          Element _node23 = element;

                                                attribute = ((LazyDocument)document).createTemplateAttribute("id", 42);
                                                _node23.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node24 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("first_text", 43, "first_text");
                                                      _node24.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("name", 44);
                                                _node23.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node25 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("first", 45, "first");
                                                      _node25.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("type", 46);
                                                _node23.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node26 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("text", 47, "text");
                                                      _node26.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("value", 48);
                                                _node23.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node27 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("first_text", 49, "first_text");
                                                      _node27.appendChild(node);

                                          // Trailing single-space text after the input, kept as
                                          // its own numbered node.
                                          node = ((LazyDocument)document).createTemplateTextNode(" ", 50, " ");
                                          _node22.appendChild(node);

                              element = document.createTemplateElement("TR", 51, "<TR>");
                              _node16.appendChild(element);

                              // Template function parent node
                              Element _node28 = element;

                                    element = document.createTemplateElement("TD", 52, "<TD align=\"right\">");
                                    _node28.appendChild(element);

                                    // Template function parent node
                                    Element _node29 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("align", 53);
                                          _node29.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node30 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("right", 54, "right");
                                                _node30.appendChild(node);

                                          node = ((LazyDocument)document).createTemplateTextNode("Last name:", 55, "Last name:");
                                          _node29.appendChild(node);

                                    element = document.createTemplateElement("TD", 56, "<TD>");
                                    _node28.appendChild(element);

                                    // Template function parent node
                                    Element _node31 = element;

                                          // Number 57 is the value held in elementIdLastText. It
                                          // submits under the name "last" with the placeholder
                                          // value last_text.
                                          element = document.createTemplateElement("INPUT", 57, "<INPUT id=\"last_text\" name=\"last\" type=\"text\" value=\"last_text\">");
                                          _node31.appendChild(element);

                                          // Template function parent node
                                          Element _node32 = element;

                                                attribute = ((LazyDocument)document).createTemplateAttribute("id", 58);
                                                _node32.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node33 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("last_text", 59, "last_text");
                                                      _node33.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("name", 60);
                                                _node32.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node34 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("last", 61, "last");
                                                      _node34.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("type", 62);
                                                _node32.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node35 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("text", 63, "text");
                                                      _node35.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("value", 64);
                                                _node32.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node36 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("last_text", 65, "last_text");
                                                      _node36.appendChild(node);

                              element = document.createTemplateElement("TR", 66, "<TR>");
                              _node16.appendChild(element);

                              // Template function parent node
                              Element _node37 = element;

                                    element = document.createTemplateElement("TD", 67, "<TD align=\"right\">");
                                    _node37.appendChild(element);

                                    // Template function parent node
                                    Element _node38 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("align", 68);
                                          _node38.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node39 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("right", 69, "right");
                                                _node39.appendChild(node);

                                          node = ((LazyDocument)document).createTemplateTextNode("Phone number:", 70, "Phone number:");
                                          _node38.appendChild(node);

                                    element = document.createTemplateElement("TD", 71, "<TD>");
                                    _node37.appendChild(element);

                                    // Template function parent node
                                    Element _node40 = element;

                                          // Number 72 is the value held in elementIdPhoneText. It
                                          // submits under the name "phone" with the placeholder
                                          // value phone_text.
                                          element = document.createTemplateElement("INPUT", 72, "<INPUT id=\"phone_text\" name=\"phone\" type=\"text\" value=\"phone_text\">");
                                          _node40.appendChild(element);

                                          // Template function parent node
                                          Element _node41 = element;

                                                attribute = ((LazyDocument)document).createTemplateAttribute("id", 73);
                                                _node41.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node42 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("phone_text", 74, "phone_text");
                                                      _node42.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("name", 75);
                                                _node41.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node43 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("phone", 76, "phone");
                                                      _node43.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("type", 77);
                                                _node41.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node44 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("text", 78, "text");
                                                      _node44.appendChild(node);

                                                attribute = ((LazyDocument)document).createTemplateAttribute("value", 79);
                                                _node41.setAttributeNode(attribute);

                                                // Template function parent node
                                                Attr _node45 = attribute;

                                                      node = ((LazyDocument)document).createTemplateTextNode("phone_text", 80, "phone_text");
                                                      _node45.appendChild(node);

                                          node = ((LazyDocument)document).createTemplateTextNode(" ", 81, " ");
                                          _node40.appendChild(node);

                        // This hidden input always sends action=edit with the form. It has no id
                        // attribute, so syncWithDocument and the getters never track it.
                        element = document.createTemplateElement("INPUT", 82, "<INPUT name=\"action\" type=\"hidden\" value=\"edit\">");
                        _node12.appendChild(element);

                        // Template function parent node
                        Element _node46 = element;

                              attribute = ((LazyDocument)document).createTemplateAttribute("name", 83);
                              _node46.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node47 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("action", 84, "action");
                                    _node47.appendChild(node);

                              attribute = ((LazyDocument)document).createTemplateAttribute("type", 85);
                              _node46.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node48 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("hidden", 86, "hidden");
                                    _node48.appendChild(node);

                              attribute = ((LazyDocument)document).createTemplateAttribute("value", 87);
                              _node46.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node49 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("edit", 88, "edit");
                                    _node49.appendChild(node);

                        node = ((LazyDocument)document).createTemplateTextNode(" ", 89, " ");
                        _node12.appendChild(node);

                        // Number 90 is the value held in elementIdId. This hidden input carries
                        // the entry id, as the placeholder dummy_id, under the name "id".
                        element = document.createTemplateElement("INPUT", 90, "<INPUT id=\"id\" name=\"id\" type=\"hidden\" value=\"dummy_id\">");
                        _node12.appendChild(element);

                        // Template function parent node
                        Element _node50 = element;

                              attribute = ((LazyDocument)document).createTemplateAttribute("id", 91);
                              _node50.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node51 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("id", 92, "id");
                                    _node51.appendChild(node);

                              attribute = ((LazyDocument)document).createTemplateAttribute("name", 93);
                              _node50.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node52 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("id", 94, "id");
                                    _node52.appendChild(node);

                              attribute = ((LazyDocument)document).createTemplateAttribute("type", 95);
                              _node50.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node53 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("hidden", 96, "hidden");
                                    _node53.appendChild(node);

                              attribute = ((LazyDocument)document).createTemplateAttribute("value", 97);
                              _node50.setAttributeNode(attribute);

                              // Template function parent node
                              Attr _node54 = attribute;

                                    node = ((LazyDocument)document).createTemplateTextNode("dummy_id", 98, "dummy_id");
                                    _node54.appendChild(node);

                  // This second table is appended to BODY (_node6), not to the FORM (_node12). The
                  // Update button therefore sends the form through the UpdateData script named in
                  // its onclick attribute.
                  element = document.createTemplateElement("TABLE", 99, "<TABLE summary=\"Edit1\" width=\"274\">");
                  _node6.appendChild(element);

                  // Template function parent node
                  Element _node55 = element;

                        attribute = ((LazyDocument)document).createTemplateAttribute("summary", 100);
                        _node55.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node56 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("Edit1", 101, "Edit1");
                              _node56.appendChild(node);

                        attribute = ((LazyDocument)document).createTemplateAttribute("width", 102);
                        _node55.setAttributeNode(attribute);

                        // Template function parent node
                        Attr _node57 = attribute;

                              node = ((LazyDocument)document).createTemplateTextNode("274", 103, "274");
                              _node57.appendChild(node);

                        element = document.createTemplateElement("TR", 104, "<TR>");
                        _node55.appendChild(element);

                        // Template function parent node
                        Element _node58 = element;

                              element = document.createTemplateElement("TD", 105, "<TD align=\"center\">");
                              _node58.appendChild(element);

                              // Template function parent node
                              Element _node59 = element;

                                    attribute = ((LazyDocument)document).createTemplateAttribute("align", 106);
                                    _node59.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node60 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("center", 107, "center");
                                          _node60.appendChild(node);

                                    // The Update button is a submit input named "add", and its
                                    // onclick attribute calls UpdateData().
                                    element = document.createTemplateElement("INPUT", 108, "<INPUT name=\"add\" onclick=\"UpdateData()\" type=\"submit\" value=\"Update\">");
                                    _node59.appendChild(element);

                                    // Template function parent node
                                    Element _node61 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("name", 109);
                                          _node61.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node62 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("add", 110, "add");
                                                _node62.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("onclick", 111);
                                          _node61.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node63 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("UpdateData()", 112, "UpdateData()");
                                                _node63.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("type", 113);
                                          _node61.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node64 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("submit", 114, "submit");
                                                _node64.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("value", 115);
                                          _node61.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node65 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("Update", 116, "Update");
                                                _node65.appendChild(node);

                                    node = ((LazyDocument)document).createTemplateTextNode(" ", 117, " ");
                                    _node59.appendChild(node);

                              element = document.createTemplateElement("TD", 118, "<TD align=\"center\">");
                              _node58.appendChild(element);

                              // Template function parent node
                              Element _node66 = element;

                                    attribute = ((LazyDocument)document).createTemplateAttribute("align", 119);
                                    _node66.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node67 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("center", 120, "center");
                                          _node67.appendChild(node);

                                    // The Cancel button is named "cancel", and its onclick
                                    // attribute calls the Cancel() script function, which opens
                                    // ListPresentation.po.
                                    element = document.createTemplateElement("INPUT", 121, "<INPUT name=\"cancel\" onclick=\"Cancel()\" type=\"submit\" value=\"Cancel\">");
                                    _node66.appendChild(element);

                                    // Template function parent node
                                    Element _node68 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("name", 122);
                                          _node68.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node69 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("cancel", 123, "cancel");
                                                _node69.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("onclick", 124);
                                          _node68.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node70 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("Cancel()", 125, "Cancel()");
                                                _node70.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("type", 126);
                                          _node68.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node71 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("submit", 127, "submit");
                                                _node71.appendChild(node);

                                          attribute = ((LazyDocument)document).createTemplateAttribute("value", 128);
                                          _node68.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node72 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("Cancel", 129, "Cancel");
                                                _node72.appendChild(node);

                                    node = ((LazyDocument)document).createTemplateTextNode(" ", 130, " ");
                                    _node66.appendChild(node);

                        element = document.createTemplateElement("TR", 131, "<TR>");
                        _node55.appendChild(element);

                        // Template function parent node
                        Element _node73 = element;

                              element = document.createTemplateElement("TD", 132, "<TD>");
                              _node73.appendChild(element);

                              // Template function parent node
                              Element _node74 = element;

                                    // The node value is the non-breaking space character U+00A0,
                                    // while the preformatted text keeps it as the entity "&nbsp;".
                                    // This empty row acts as a spacer between the buttons and the
                                    // note.
                                    node = ((LazyDocument)document).createTemplateTextNode("\u00A0", 133, "&nbsp;");
                                    _node74.appendChild(node);

                              element = document.createTemplateElement("TD", 134, "<TD>");
                              _node73.appendChild(element);

                              // Template function parent node
                              Element _node75 = element;

                                    node = ((LazyDocument)document).createTemplateTextNode("\u00A0", 135, "&nbsp;");
                                    _node75.appendChild(node);

                        element = document.createTemplateElement("TR", 136, "<TR>");
                        _node55.appendChild(element);

                        // Template function parent node
                        Element _node76 = element;

                              // The note cell spans both button columns through colspan 2.
                              element = document.createTemplateElement("TD", 137, "<TD align=\"center\" colspan=\"2\">");
                              _node76.appendChild(element);

                              // Template function parent node
                              Element _node77 = element;

                                    attribute = ((LazyDocument)document).createTemplateAttribute("align", 138);
                                    _node77.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node78 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("center", 139, "center");
                                          _node78.appendChild(node);

                                    attribute = ((LazyDocument)document).createTemplateAttribute("colspan", 140);
                                    _node77.setAttributeNode(attribute);

                                    // Template function parent node
                                    Attr _node79 = attribute;

                                          node = ((LazyDocument)document).createTemplateTextNode("2", 141, "2");
                                          _node79.appendChild(node);

                                    element = document.createTemplateElement("FONT", 142, "<FONT size=\"-1\">");
                                    _node77.appendChild(element);

                                    // Template function parent node
                                    Element _node80 = element;

                                          attribute = ((LazyDocument)document).createTemplateAttribute("size", 143);
                                          _node80.setAttributeNode(attribute);

                                          // Template function parent node
                                          Attr _node81 = attribute;

                                                node = ((LazyDocument)document).createTemplateTextNode("-1", 144, "-1");
                                                _node81.appendChild(node);

                                          element = document.createTemplateElement("I", 145, "<I>");
                                          _node80.appendChild(element);

                                          // Template function parent node
                                          Element _node82 = element;

                                                // Static notice text. Nothing in this class checks
                                                // for empty fields.
                                                node = ((LazyDocument)document).createTemplateTextNode("Empty fields are not allowed.", 146, "Empty fields are not allowed.");
                                                _node82.appendChild(node);

                  // Two trailing paragraphs that each hold only a non-breaking space, numbered 147
                  // to 150, the last nodes in the tree.
                  element = document.createTemplateElement("P", 147, "<P>");
                  _node6.appendChild(element);

                  // Template function parent node
                  Element _node83 = element;

                        node = ((LazyDocument)document).createTemplateTextNode("\u00A0", 148, "&nbsp;");
                        _node83.appendChild(node);

                  element = document.createTemplateElement("P", 149, "<P>");
                  _node6.appendChild(element);

                  // Template function parent node
                  Element _node84 = element;

                        node = ((LazyDocument)document).createTemplateTextNode("\u00A0", 150, "&nbsp;");
                        _node84.appendChild(node);

      // The finished tree is returned to the static block, which wraps it in a TemplateDOM.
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
      // The deep flag is passed to cloneDeepCheck first. The copy that follows is always a
      // full-tree clone, because the copy constructor calls cloneNode(true) on the document.
      cloneDeepCheck(deep);
      // The result is a whole new EditHTML rather than a bare node, so the clone keeps its typed
      // accessors.
      return new EditHTML(this);
   }

   protected final XMLCDomFactory getDomFactory()
   {
      // Returns the single static factory, so every instance reports the same one.
      return fDOMFactory;
   }

   /**
    * Returns the "first" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "first".
    */
   public HTMLElement getElementFirst()
   {
      // The lookup only happens when nothing is cached and the number is non-negative. All six
      // numbers are positive in this class, so the first call looks up node 14 and caches it, and
      // later calls return the cached span with no further lookup.
      if (elementFirst == null && elementIdFirst >= 0)
      {
         // fLazyDocument must be non-null here, so this path needs buildDocument to have run. A
         // node that is not a LazyHTMLElement would make the cast throw ClassCastException.
         elementFirst = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdFirst);
      }
      return elementFirst;
   }

   /**
    * Returns the "first_text" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "first_text".
    */
   public HTMLInputElement getElementFirst_text()
   {
      // Same pattern as getElementFirst, using node 41, the first-name text input, with the result
      // cast to HTMLInputElementImpl.
      if (elementFirstText == null && elementIdFirstText >= 0)
      {
         elementFirstText = (HTMLInputElementImpl)fLazyDocument.getNodeById(elementIdFirstText);
      }
      return elementFirstText;
   }

   /**
    * Returns the "id" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "id".
    */
   public HTMLInputElement getElementId()
   {
      // Same pattern, using node 90, the hidden id input. Callers typically set its value to the
      // real entry id before output.
      if (elementId == null && elementIdId >= 0)
      {
         elementId = (HTMLInputElementImpl)fLazyDocument.getNodeById(elementIdId);
      }
      return elementId;
   }

   /**
    * Returns the "last" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "last".
    */
   public HTMLElement getElementLast()
   {
      // Same pattern, using node 19, the last-name heading span.
      if (elementLast == null && elementIdLast >= 0)
      {
         elementLast = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdLast);
      }
      return elementLast;
   }

   /**
    * Returns the "last_text" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "last_text".
    */
   public HTMLInputElement getElementLast_text()
   {
      // Same pattern, using node 57, the last-name text input.
      if (elementLastText == null && elementIdLastText >= 0)
      {
         elementLastText = (HTMLInputElementImpl)fLazyDocument.getNodeById(elementIdLastText);
      }
      return elementLastText;
   }

   /**
    * Returns the "phone_text" element if the element can be located by the
    * original compiled template.
    * @return the element output with an ID "phone_text".
    */
   public HTMLInputElement getElementPhone_text()
   {
      // Same pattern, using node 72, the phone text input.
      if (elementPhoneText == null && elementIdPhoneText >= 0)
      {
         elementPhoneText = (HTMLInputElementImpl)fLazyDocument.getNodeById(elementIdPhoneText);
      }
      return elementPhoneText;
   }

   /**
    * Sets the text of the "first" element.
    * @param text text to place under the element.
    */
   public void setTextFirst(String text)
   {
      // Repeats the getter's lazy lookup instead of calling getElementFirst, and leaves the cached
      // field set for later getter calls.
      if (elementFirst == null && elementIdFirst >= 0)
      {
         elementFirst = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdFirst);
      }
      // Passes the cached span, which holds the placeholder dummy_first in the template, on to the
      // inherited doSetText together with the caller's text.
      doSetText(elementFirst, text);
   }

   /**
    * Sets the text of the "last" element.
    * @param text text to place under the element.
    */
   public void setTextLast(String text)
   {
      // Same lazy lookup as getElementLast, using node 19.
      if (elementLast == null && elementIdLast >= 0)
      {
         elementLast = (LazyHTMLElement)fLazyDocument.getNodeById(elementIdLast);
      }
      // Passes the span holding the placeholder dummy_last on to doSetText.
      doSetText(elementLast, text);
   }

   /**
    * Set the access members to the nodes.
    */
   protected void syncWithDocument(Node node)
   {
      // Only elements can carry an id attribute. Text, attribute and other nodes skip straight to
      // the child walk.
      if (node instanceof Element)
      {
         // Under the DOM rules, getAttribute returns an empty string rather than null when the
         // attribute is missing, which the length test below relies on.
         String name = ((Element)node).getAttribute("id");
         // An element without an id is not matched, but its children are still visited.
         if (name.length() != 0)
         {
            // Each match stores the fixed template number along with the node itself. If two
            // elements share an id, the one reached later in document order wins. An element with
            // id "first_text", "id", "last_text" or "phone_text" that is not an
            // HTMLInputElementImpl would make its cast throw.
            if (name.equals("first"))
            {
                  elementIdFirst = 14;
                  elementFirst = (LazyHTMLElement)node;
            }
            else if (name.equals("first_text"))
            {
                  elementIdFirstText = 41;
                  elementFirstText = (HTMLInputElementImpl)node;
            }
            else if (name.equals("id"))
            {
                  elementIdId = 90;
                  elementId = (HTMLInputElementImpl)node;
            }
            else if (name.equals("last"))
            {
                  elementIdLast = 19;
                  elementLast = (LazyHTMLElement)node;
            }
            else if (name.equals("last_text"))
            {
                  elementIdLastText = 57;
                  elementLastText = (HTMLInputElementImpl)node;
            }
            else if (name.equals("phone_text"))
            {
                  elementIdPhoneText = 72;
                  elementPhoneText = (HTMLInputElementImpl)node;
            }
         }
      }

      // The walk is depth-first in document order and follows child and sibling links only, so
      // Attr nodes are never visited. The recursion depth equals the depth of the tree, eight
      // levels down to an INPUT in this template.
      Node child = node.getFirstChild();
      while (child != null)
      {
         syncWithDocument(child);
         child = child.getNextSibling();
      }
   }

   /**
    * Runs once at class load, after fDOMFactory has been initialized, so building the template can
    * use it.
    */
   static
   {
      // The full tree of 151 numbered nodes is built here, once, and then shared by every
      // instance.
      LazyHTMLDocument template = buildTemplateSubDocument();
      // fTemplateDocument is declared below this block, but a simple assignment to a static final
      // field before its declaration is legal Java. It is set before any constructor can call
      // buildDocument.
      fTemplateDocument = new TemplateDOM(template);

      // Options attached to each document through setPreFormatOutputOptions in buildDocument.
      fPreFormatOutputOptions = new OutputOptions();
      // The output format is left to automatic detection, not forced to HTML or XML.
      fPreFormatOutputOptions.setFormat(OutputOptions.FORMAT_AUTO);
      // Same encoding as the one buildDocument passes to setDocument.
      fPreFormatOutputOptions.setEncoding("ISO-8859-1");
      // Pretty printing is off, so output keeps the template's own spacing.
      fPreFormatOutputOptions.setPrettyPrinting(false);
      fPreFormatOutputOptions.setEnableXHTMLCompatibility(false);
      fPreFormatOutputOptions.setUseAposEntity(true);
      fPreFormatOutputOptions.setIndentSize(4);
      fPreFormatOutputOptions.setPreserveSpace(true);
      fPreFormatOutputOptions.setOmitXMLHeader(false);
      fPreFormatOutputOptions.setOmitDocType(false);
      fPreFormatOutputOptions.setOmitEncoding(false);
      // Span id attributes are kept in the output, so the "first" and "last" spans still carry
      // their ids after writing.
      fPreFormatOutputOptions.setDropHtmlSpanIds(false);
      fPreFormatOutputOptions.setOmitAttributeCharEntityRefs(false);
      fPreFormatOutputOptions.setPublicId(null);
      fPreFormatOutputOptions.setSystemId(null);
      fPreFormatOutputOptions.setMIMEType(null);
      // Marked read-only because one instance of these options is shared by every page object, and
      // a change made through any one of them would affect all the others.
      fPreFormatOutputOptions.markReadOnly();
   }
   /**
    * The single template tree for all instances, wrapped by TemplateDOM. buildDocument reads it on
    * every call and never changes it.
    */
   private static final TemplateDOM fTemplateDocument;
}

// Stand-in for XMLC's XMLCDomFactoryCache (XMLC is not served): one factory of each class.
package org.enhydra.xml.xmlc.dom;

import java.util.HashMap;

public class XMLCDomFactoryCache {
    private static final HashMap factories = new HashMap();

    public static synchronized XMLCDomFactory getFactory(Class factoryClass) {
        XMLCDomFactory factory = (XMLCDomFactory)factories.get(factoryClass);
        if (factory == null) {
            try {
                factory = (XMLCDomFactory)factoryClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't make DOM factory " + factoryClass.getName(), e);
            }
            factories.put(factoryClass, factory);
        }
        return factory;
    }
}

/*
 * Builds the list by reusing one template row. Its ids are stripped, and then for each person the
 * same row's cells and link are overwritten and a deep copy is inserted before it. People come
 * sorted by last name, then first name. After the loop the template itself is removed, so only the
 * copies remain; with no people the list has no rows.
 */
package phoneList.presentation;

import com.lutris.appserver.server.httpPresentation.HttpPresentation;
import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.appserver.server.httpPresentation.HttpPresentationException;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;

import java.io.IOException;

import org.w3c.dom.html.HTMLElement;

import phoneList.data.PersonDO;
import phoneList.data.PersonQuery;

/**
 * The phone list: everybody, by last and first name, each with a link to the edit page.
 */
public class ListPresentation implements HttpPresentation {
    public void run(HttpPresentationComms comms) throws HttpPresentationException, IOException {
        ListHTML page = new ListHTML();
        // The template row is copied for each person, without its ids
        HTMLElement row = page.getElementPersonRow();
        HTMLElement editLink = page.getElementEditLink();
        // The ids are stripped before any cloning, so the copies do not carry duplicate ids.
        row.removeAttribute("id");
        editLink.removeAttribute("id");
        page.getElementFirstName().removeAttribute("id");
        page.getElementLastName().removeAttribute("id");
        page.getElementPhoneNumber().removeAttribute("id");
        try {
            PersonQuery query = new PersonQuery();
            // The order of these calls sets priority: last name first, with first name breaking
            // ties.
            query.addOrderByLastName();
            query.addOrderByFirstName();
            PersonDO[] people = query.getDOArray();
            for (int i = 0; i < people.length; i++) {
                page.setTextFirstName(people[i].getFirstName());
                page.setTextLastName(people[i].getLastName());
                page.setTextPhoneNumber(people[i].getPhoneNumber());
                // The link carries the handle that EditPresentation reads back as its id
                // parameter.
                editLink.setAttribute("href", "EditPresentation.po?id=" + people[i].get_Handle());
                // The deep clone freezes this person's texts and href. Inserting it before the
                // template keeps the query's order, because each copy lands after the earlier
                // ones.
                row.getParentNode().insertBefore(row.cloneNode(true), row);
            }
        } catch (DataObjectException | NonUniqueQueryException e) {
            throw new HttpPresentationException("Can't read the phone list", e);
        }
        // The template is removed only after the loop, because each insertion needs the template's
        // parent and position.
        row.getParentNode().removeChild(row);
        comms.response.writeDOM(page);
    }
}

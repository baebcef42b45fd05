/*
 * Looks up one person by the id parameter, fills the edit template with that person's data and
 * writes the page. A malformed or unknown id becomes a redirect to the list. Errors from the data
 * layer become an HttpPresentationException. The handle written back into the form is what
 * DoActionPresentation uses to find the same person.
 */
package phoneList.presentation;

import com.lutris.appserver.server.httpPresentation.ClientPageRedirectException;
import com.lutris.appserver.server.httpPresentation.HttpPresentation;
import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.appserver.server.httpPresentation.HttpPresentationException;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;

import java.io.IOException;

import phoneList.data.PersonDO;
import phoneList.data.PersonQuery;

/**
 * The edit page of the person whose id is given; an unknown id returns to the list.
 */
public class EditPresentation implements HttpPresentation {
    public void run(HttpPresentationComms comms) throws HttpPresentationException, IOException {
        PersonDO person;
        try {
            PersonQuery query = new PersonQuery();
            // The id parameter is used as the person's handle; a value that cannot be read as one
            // raises ObjectIdException.
            query.setQueryHandle(comms.request.getParameter(EditHTML.NAME_id));
            query.requireUniqueInstance();
            person = query.getNextDO();
        } catch (ObjectIdException e) {
            // A malformed id is treated like an unknown one, and both lead to the list.
            person = null;
        } catch (DataObjectException | NonUniqueQueryException e) {
            throw new HttpPresentationException("Can't read the person", e);
        }
        if (person == null) {
            throw new ClientPageRedirectException("ListPresentation.po");
        }
        EditHTML page = new EditHTML();
        try {
            // The names go into both the heading text and the inputs, while the phone goes only
            // into its input.
            page.setTextFirst(person.getFirstName());
            page.setTextLast(person.getLastName());
            page.getElementFirst_text().setValue(person.getFirstName());
            page.getElementLast_text().setValue(person.getLastName());
            page.getElementPhone_text().setValue(person.getPhoneNumber());
        } catch (DataObjectException e) {
            throw new HttpPresentationException("Can't read the person", e);
        }
        // The handle goes back into the form so that the submission identifies this same row.
        page.getElementId().setValue(person.get_Handle());
        comms.response.writeDOM(page);
    }
}

/*
 * Handles the edit form's submission: it reads the id and the three fields, and only when no
 * cancel parameter is present and the action is "edit" does it try to save. Blank fields send the
 * user back to the edit page for the same id. Otherwise it loads the person by handle in one
 * transaction, sets the fields, saves, commits, and then releases the transaction. Every path that
 * does not throw ends in a redirect to the list.
 */
package phoneList.presentation;

import com.lutris.appserver.server.httpPresentation.ClientPageRedirectException;
import com.lutris.appserver.server.httpPresentation.HttpPresentation;
import com.lutris.appserver.server.httpPresentation.HttpPresentationComms;
import com.lutris.appserver.server.httpPresentation.HttpPresentationException;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.ObjectIdException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.enhydra.dods.DODS;

import phoneList.data.PersonDO;
import phoneList.data.PersonQuery;

/**
 * The edit form's action: edit saves the person's fields and returns to the list; an empty
 * field saves nothing and returns to the edit page; cancel returns to the list.
 */
public class DoActionPresentation implements HttpPresentation {
    public void run(HttpPresentationComms comms) throws HttpPresentationException {
        String id = comms.request.getParameter(EditHTML.NAME_id);
        String first = comms.request.getParameter(EditHTML.NAME_first);
        String last = comms.request.getParameter(EditHTML.NAME_last);
        String phone = comms.request.getParameter(EditHTML.NAME_phone);
        // A cancel parameter with any value skips saving, even when the action is "edit".
        if (comms.request.getParameter(EditHTML.NAME_cancel) == null
                && "edit".equals(comms.request.getParameter(EditHTML.NAME_action))) {
            // Nothing is saved unless all three fields are filled; for example, a phone of "   "
            // counts as blank.
            if (isEmpty(first) || isEmpty(last) || isEmpty(phone)) {
                // String.valueOf turns a missing id into the text "null", so encoding does not
                // fail on it.
                throw new ClientPageRedirectException("EditPresentation.po?id="
                    + URLEncoder.encode(String.valueOf(id), StandardCharsets.ISO_8859_1));
            }
            DBTransaction transaction = null;
            try {
                transaction = DODS.getDatabaseManager().createTransaction(PersonDO.get_logicalDBName());
                PersonQuery query = new PersonQuery(transaction);
                query.setQueryHandle(id);
                // With a unique instance required, getNextDO does not quietly pick one of several
                // matches.
                query.requireUniqueInstance();
                PersonDO person = query.getNextDO();
                // An unknown handle yields null here; nothing is committed, and control falls
                // through to the list redirect.
                if (person != null) {
                    person.setFirstName(first);
                    person.setLastName(last);
                    person.setPhoneNumber(phone);
                    person.save(transaction);
                    transaction.commit();
                }
            } catch (ObjectIdException e) {
                // no such person: back to the list
            } catch (Exception e) {
                // Any other failure, including one from save or commit, reaches the caller wrapped
                // with its cause.
                throw new HttpPresentationException("Can't save the person", e);
            } finally {
                // The release runs after a commit, after an unknown id and after a rethrow alike.
                if (transaction != null) {
                    transaction.release();
                }
            }
        }
        // Reached after a save, a cancel, an unknown person or any other action value.
        throw new ClientPageRedirectException("ListPresentation.po");
    }

    private static boolean isEmpty(String field) {
        return field == null || field.trim().length() == 0;
    }
}

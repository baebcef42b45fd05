package phoneList.data;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.ObjectId;

/**
 * Data structure of a row of the person table.
 * A struct held by the DO cache is never changed: a DO changes its own copy.
 */
public class PersonDataStruct extends CoreDataStruct {
    // True when only oid and version are set: the data is loaded when first asked for
    public boolean isEmpty = false;

    private ObjectId oid;
    public int version;
    public String firstName = null;
    public String lastName = null;
    public String phoneNumber = null;

    public PersonDataStruct(ObjectId oid, int version) {
        this.oid = oid;
        this.version = version;
    }

    public ObjectId get_OId() {
        return oid;
    }

    // The columns as PersonQuery numbers its conditions: 0 firstName,
    // 1 lastName, 2 phoneNumber, 3 the object id
    public Object get_Column(int index) {
        switch (index) {
            case 0:
                return firstName;
            case 1:
                return lastName;
            case 2:
                return phoneNumber;
            default:
                return oid;
        }
    }

    public PersonDataStruct duplicate() {
        PersonDataStruct DS = new PersonDataStruct(oid, version);
        DS.isEmpty = isEmpty;
        DS.firstName = firstName;
        DS.lastName = lastName;
        DS.phoneNumber = phoneNumber;
        return DS;
    }
}

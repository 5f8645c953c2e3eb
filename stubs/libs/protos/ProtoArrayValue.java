/*
 * Stand-in declaration for protos.ProtoArrayValue, an invented name in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TypedValueHolder.java); only the members that file calls. Nothing in the app uses
 * the debris.
 */
package protos;

import java.util.List;

public interface ProtoArrayValue {
    int getValuesCount();

    List<ProtoValue> getValues();
}
